// Stands in for Play Core's app update service: it answers the update info for a package. No store
// is asked: it answers that no update is available unless a test sets updateAvailable.
package b.d.b.c.a.a;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class e {
    /** Whether the (stand-in) store offers a newer version. */
    public static boolean updateAvailable = false;

    public final Context context;

    public e(Context context) {
        this.context = context;
    }

    /** The update info for this package. */
    public Task<UpdateInfo> a(String packageName) {
        TaskCompletionSource<UpdateInfo> task = new TaskCompletionSource<>();
        task.setResult(new UpdateInfo(updateAvailable));
        return task.getTask();
    }
}
