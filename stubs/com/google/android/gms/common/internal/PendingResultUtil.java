// Stands in for Play services' PendingResultUtil: turns a pending result into a task, a successful
// result through a converter and a failed status into an exception.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultUtil {
    /** Turns a failed status into an ApiException carrying its code and message. */
    public static final StatusExceptionMapper API_EXCEPTION_MAPPER = new StatusExceptionMapper() {
        @Override
        public Exception getException(Status status) {
            // This is always a plain ApiException; Play services gives a ResolvableApiException
            // when the status carries a resolution.
            return new ApiException(status);
        }
    };

    /** Turns a call's result into a task's result. */
    public interface ResultConverter<R, T> {
        T convert(R result);
    }

    public static <R, T> Task<T> toTask(PendingResult<R> pendingResult, ResultConverter<R, T> converter,
                                        StatusExceptionMapper exceptionMapper) {
        TaskCompletionSource<T> task = new TaskCompletionSource<>();
        pendingResult.addStatusListener(new ToTaskListener<>(pendingResult, task, converter, exceptionMapper));
        return task.getTask();
    }

    public static <R, T> Task<T> toTask(PendingResult<R> pendingResult, ResultConverter<R, T> converter) {
        return toTask(pendingResult, converter, API_EXCEPTION_MAPPER);
    }

    /** When the call ends, the task gets the converted result or, on a failed status, the mapped exception. */
    public static final class ToTaskListener<R, T> implements PendingResult.StatusListener {
        private final PendingResult<R> pendingResult;
        private final TaskCompletionSource<T> task;
        private final ResultConverter<R, T> converter;
        private final StatusExceptionMapper exceptionMapper;

        public ToTaskListener(PendingResult<R> pendingResult, TaskCompletionSource<T> task,
                              ResultConverter<R, T> converter, StatusExceptionMapper exceptionMapper) {
            this.pendingResult = pendingResult;
            this.task = task;
            this.converter = converter;
            this.exceptionMapper = exceptionMapper;
        }

        @Override
        public void onComplete(Status status) {
            if (status.isSuccess()) {
                task.setResult(converter.convert(pendingResult.getResult()));
            } else {
                task.setException(exceptionMapper.getException(status));
            }
        }
    }
}
