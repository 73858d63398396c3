// Stands in for the Play services static helpers the project calls through the nested class i
// (a.b.k.o.i): the sign-in client and pending results. Its other calls point at the real APIs or at app.ads.AdManager.
package a.b.k;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import b.d.b.b.b.a.d.b_2;
import b.d.b.b.b.a.d.d_2;
import b.d.b.b.d.n.e;
import b.d.b.b.d.n.h;

public final class o {
    public static final class i {
        /** The sign-in client for these options. */
        public static b_2 a(Context context, GoogleSignInOptions options) {
            return new b_2(context, options);
        }

        /** Checks that the options are there. */
        public static void b(GoogleSignInOptions options) {
            if (options == null) {
                throw new NullPointerException("null reference");
            }
        }

        /** A pending result that has already ended with this sign-in result. */
        public static h<d_2> a(d_2 result, e apiClient) {
            return new h<>(result, result.b);
        }
    }
}
