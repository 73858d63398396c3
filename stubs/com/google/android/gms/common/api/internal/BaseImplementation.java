// Stands in for Play services' BaseImplementation and its ApiMethodImpl: a call that the api
// client runs and that then holds its result.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;

public final class BaseImplementation {
    public abstract static class ApiMethodImpl<R> extends PendingResult<R> {
        /** Runs the call; it ends by setResult. */
        public abstract void execute();
    }
}
