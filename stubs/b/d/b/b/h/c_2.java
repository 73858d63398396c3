// Stands in for Play Games' Games entry point: the games client of an account (a(...)) and the
// leaderboards api (h).
package b.d.b.b.h;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class c_2 {
    public static final b.d.b.b.h.j.f h = new b.d.b.b.i.i.f();

    public static b.d.b.b.d.n.d_2 a(Context context, GoogleSignInAccount account) {
        return new b.d.b.b.d.n.d_2(context, account);
    }
}
