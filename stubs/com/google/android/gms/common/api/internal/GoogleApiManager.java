// Stands in for Play services' GoogleApiManager: runs a task call at once; a call that throws
// fails its task.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleApiManager {
    public <A, T> void execute(A client, int methodKey, TaskApiCall<A, T> call, TaskCompletionSource<T> result,
                               StatusExceptionMapper exceptionMapper) {
        try {
            // Runs at once on the caller's thread, unlike Play services, which queues calls.
            call.doExecute(client, result);
        } catch (Exception e) {
            result.setException(e);
        }
    }
}
