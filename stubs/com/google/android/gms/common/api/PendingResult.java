// Stands in for Play services' PendingResult: the result of an API call and the status it ended
// with. Status listeners run at once when the call has ended, else when it ends.
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

public class PendingResult<R> {
    private R result;
    private Status status;
    private final List<StatusListener> listeners = new ArrayList<>();

    public PendingResult() {
    }

    public PendingResult(R result, Status status) {
        setResult(result, status);
    }

    /** Adds a listener told the status when the call ends. */
    public final void addStatusListener(StatusListener listener) {
        if (status != null) {
            listener.onComplete(status);
        } else {
            listeners.add(listener);
        }
    }

    public final R getResult() {
        return result;
    }

    /**
     * Play services' PendingResult has no setResult; there, results are set through
     * BasePendingResult.
     */
    public final void setResult(R result, Status status) {
        this.result = result;
        this.status = status;
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.onComplete(status);
        }
        listeners.clear();
    }

    /** Told the status a call ended with. */
    public interface StatusListener {
        void onComplete(Status status);
    }
}
