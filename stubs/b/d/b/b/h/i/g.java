// Stands in for Play Games' helper that turns a pending result into a task.
package b.d.b.b.h.i;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import b.d.b.b.d.n.h;
import b.d.b.b.d.p.c0;
import b.d.b.b.d.p.r;

public final class g {
    public static <R, T> Task<T> a(h<R> pendingResult, r.Converter<R, T> converter, r.b_2 failureMapper) {
        TaskCompletionSource<T> task = new TaskCompletionSource<>();
        pendingResult.a(new c0<>(pendingResult, task, converter, failureMapper));
        return task.getTask();
    }

    public static <R, T> Task<T> a(h<R> pendingResult, r.Converter<R, T> converter) {
        return a(pendingResult, converter, r.a);
    }
}
