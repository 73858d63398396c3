// Stands in for Play services' Task implementation. Listeners run on the calling thread: at once
// when the task has already ended, else when it ends.
package b.d.b.b.m;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class c0<T> extends g<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    @Override
    public boolean d() {
        return complete && exception == null;
    }

    @Override
    public T b() {
        return result;
    }

    @Override
    public g<T> a(final c_2<T> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.a(c0.this);
            }
        });
        return this;
    }

    /** Adds a listener told when the task ends; the activity is not tracked. */
    public g<T> a(Activity activity, c_2<T> listener) {
        return a(listener);
    }

    @Override
    public g<T> a(final e listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    listener.a(result);
                }
            }
        });
        return this;
    }

    /** Adds a listener told, through the executor, when the task fails. */
    public g<T> a(final Executor executor, final d_2 listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(exception);
                        }
                    });
                }
            }
        });
        return this;
    }

    void setResult(T value) {
        result = value;
        finish();
    }

    void setException(Exception e) {
        exception = e;
        finish();
    }

    private void whenComplete(Runnable action) {
        if (complete) {
            action.run();
        } else {
            pending.add(action);
        }
    }

    private void finish() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        for (Runnable action : new ArrayList<>(pending)) {
            action.run();
        }
        pending.clear();
    }
}
