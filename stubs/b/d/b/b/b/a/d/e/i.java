// Stands in for Play services' sign-in logger (a).
package b.d.b.b.b.a.d.e;

import android.util.Log;

public final class i {
    public static final i a = new i();

    public void a(String message) {
        Log.d("GoogleSignIn", message);
    }
}
