// Stands in for Play services' bridge from a pending result to a task: when the call ends, the
// task gets the converted result or, on a failed status, the mapped exception.
package b.d.b.b.d.p;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.TaskCompletionSource;

import b.d.b.b.d.n.h;

public final class c0<R, T> implements h.StatusListener {
    private final h<R> pendingResult;
    private final TaskCompletionSource<T> task;
    private final r.Converter<R, T> converter;
    private final r.b_2 failureMapper;

    public c0(h<R> pendingResult, TaskCompletionSource<T> task, r.Converter<R, T> converter, r.b_2 failureMapper) {
        this.pendingResult = pendingResult;
        this.task = task;
        this.converter = converter;
        this.failureMapper = failureMapper;
    }

    @Override
    public void a(Status status) {
        if (status.isSuccess()) {
            task.setResult(converter.convert(pendingResult.getResult()));
        } else {
            task.setException(failureMapper.a(status));
        }
    }
}
