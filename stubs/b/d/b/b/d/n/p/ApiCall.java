// Stand-in helper for Play services' task API calls (no name in the project's code): a call that
// answers into a task.
package b.d.b.b.d.n.p;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface ApiCall<T> {
    void run(b.d.b.b.d.n.d_2 api, TaskCompletionSource<T> result) throws Exception;
}
