// Stand-in helper for Play services' API manager (no name in the project's code): runs a task call
// at once; a call that throws fails its task.
package b.d.b.b.d.n.p;

import com.google.android.gms.tasks.TaskCompletionSource;

import b.d.b.b.d.p.r;

public final class ApiCallRunner {
    public <T> void a(b.d.b.b.d.n.d_2 api, int methodKey, ApiCall<T> call, TaskCompletionSource<T> result, r.b_2 failureMapper) {
        try {
            call.run(api, result);
        } catch (Exception e) {
            result.setException(e);
        }
    }
}
