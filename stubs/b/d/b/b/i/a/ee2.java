// Stands in for the Mobile Ads entry point that hands out the rewarded video ad.
package b.d.b.b.i.a;

import android.content.Context;

import b.d.b.b.a.v.b_2;

public final class ee2 {
    private static final ee2 INSTANCE = new ee2();

    public static ee2 b() {
        return INSTANCE;
    }

    /** A new rewarded video ad for this context. */
    public b_2 a(Context context) {
        return new tf(context);
    }
}
