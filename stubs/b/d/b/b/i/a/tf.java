// Stands in for the Mobile Ads rewarded video ad. An ad loads at once; showing a loaded ad grants
// its reward through a(reward) and then closes through A().
package b.d.b.b.i.a;

import android.content.Context;

import b.d.b.b.a.d_2;
import b.d.b.b.a.v.b_2;
import b.d.b.b.a.v.c_2;

public final class tf implements b_2 {
    public final Context context;
    public c_2 listener;
    private boolean loaded;

    public tf(Context context) {
        this.context = context;
    }

    /** Sets the listener. */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for this ad unit. */
    public void a(String adUnitId, d_2 request) {
        loaded = true;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, if any: the reward, then the close. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        c_2 shownTo = listener;
        if (shownTo != null) {
            shownTo.a(new qf());
            shownTo.A();
        }
    }
}
