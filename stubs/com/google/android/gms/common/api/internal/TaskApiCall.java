// Stands in for Play services' TaskApiCall: a call on a client that answers into a task.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface TaskApiCall<A, T> {
    void doExecute(A client, TaskCompletionSource<T> result) throws Exception;
}
