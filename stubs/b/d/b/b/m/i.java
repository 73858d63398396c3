// Stands in for Play services' TaskExecutors.
package b.d.b.b.m;

import java.util.concurrent.Executor;

public final class i {
    /** Runs each listener at once on the thread that ends the task (the main thread here). */
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
