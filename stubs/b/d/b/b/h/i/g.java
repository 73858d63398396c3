// Stands in for Play Games' helper that turns a pending result into a task.
package b.d.b.b.h.i;

import b.d.b.b.d.n.h;
import b.d.b.b.d.p.c0;
import b.d.b.b.d.p.r;

public final class g {
    public static <R, T> b.d.b.b.m.g<T> a(h<R> pendingResult, r.Converter<R, T> converter, r.b_2 failureMapper) {
        b.d.b.b.m.h<T> task = new b.d.b.b.m.h<>();
        pendingResult.a(new c0<>(pendingResult, task, converter, failureMapper));
        return task.a;
    }

    public static <R, T> b.d.b.b.m.g<T> a(h<R> pendingResult, r.Converter<R, T> converter) {
        return a(pendingResult, converter, r.a);
    }
}
