// Stands in for Play Core's AppUpdateManager implementation: the update service (a), the context
// (c), starting an update flow, the install-state listeners and completing a downloaded update.
// Nothing is downloaded here: install states reach the listeners through reportState(...).
package b.d.b.c.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import b.d.b.c.a.b.c_2;

public final class d_2 implements b_2 {
    public final e a;
    public final Context c;
    public final List<c_2> listeners = new ArrayList<>();
    /** The type of the update flow started (0 flexible, 1 immediate), -1 when none. */
    public int startedUpdateType = -1;
    public boolean completed;

    public d_2(e service, Context context) {
        this.a = service;
        this.c = context;
    }

    /** Starts the update flow of this type; false when the info offers no update. */
    public boolean a(UpdateInfo info, int updateType, Activity activity, int requestCode) {
        if (!info.updateAvailable) {
            return false;
        }
        startedUpdateType = updateType;
        return true;
    }

    /** Registers an install-state listener. */
    public void a(c_2 listener) {
        listeners.add(listener);
    }

    /** Unregisters an install-state listener. */
    public void b(c_2 listener) {
        listeners.remove(listener);
    }

    /** Completes a downloaded update: it is installed (state 4). */
    public void a() {
        completed = true;
        reportState(4);
    }

    /** Tells every listener the install state (e.g. 11 downloaded, 4 installed). */
    public void reportState(int status) {
        for (c_2 listener : new ArrayList<>(listeners)) {
            listener.a(new b.d.b.c.a.b.d_2(status));
        }
    }
}
