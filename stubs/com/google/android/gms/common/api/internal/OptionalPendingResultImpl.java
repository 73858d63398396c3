// Stands in for Play services' OptionalPendingResultImpl: it ends with the call it wraps.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class OptionalPendingResultImpl<R> extends PendingResult<R> {
    public OptionalPendingResultImpl(final BaseImplementation.ApiMethodImpl<R> call) {
        call.addStatusListener(new StatusListener() {
            @Override
            public void onComplete(Status status) {
                setResult(call.getResult(), status);
            }
        });
    }
}
