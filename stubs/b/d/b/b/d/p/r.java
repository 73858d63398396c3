// Stands in for Play services' PendingResultUtil: turns a pending result into a task, a successful
// result through a converter and a failed status into an exception.
package b.d.b.b.d.p;

import com.google.android.gms.common.api.Status;

public final class r {
    /** Turns a failed status into an exception carrying its code and message. */
    public static final b_2 a = new b_2() {
        @Override
        public Exception a(Status status) {
            return new Exception(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        }
    };

    /** Turns a failed status into an exception. */
    public interface b_2 {
        Exception a(Status status);
    }

    /** Turns a call's result into a task's result (no name in the project's code). */
    public interface Converter<R, T> {
        T convert(R result);
    }
}
