// Stands in for Play services' PendingResult: the result of an API call and the status it ended
// with. Status listeners run at once when the call has ended, else when it ends.
package b.d.b.b.d.n;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class h<R> {
    private R result;
    private Status status;
    private final List<StatusListener> listeners = new ArrayList<>();

    public h() {
    }

    public h(R result, Status status) {
        setResult(result, status);
    }

    /** Adds a listener told the status when the call ends. */
    public final void a(StatusListener listener) {
        if (status != null) {
            listener.a(status);
        } else {
            listeners.add(listener);
        }
    }

    public final R getResult() {
        return result;
    }

    public final void setResult(R result, Status status) {
        this.result = result;
        this.status = status;
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.a(status);
        }
        listeners.clear();
    }

    /** Told the status a call ended with. */
    public interface StatusListener {
        void a(Status status);
    }
}
