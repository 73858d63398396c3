// Stands in for Play services' GoogleSignInClient: for a context and options, the sign-in intent
// (b()), the api client (g) and which sign-in implementation is used (c()).
package b.d.b.b.b.a.d;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import b.d.b.b.d.n.e;
import b.d.b.b.d.p.r;

public final class b_2 {
    /** The intent action of the stand-in sign-in screen. */
    public static final String SIGN_IN_ACTION = "standin.auth.SIGN_IN";
    /** Takes the account out of a sign-in result. */
    public static final a_2 j_2 = new a_2();

    public final Context a_5;
    public final GoogleSignInOptions c;
    public final e g;

    public b_2(Context context, GoogleSignInOptions options) {
        this.a_5 = context;
        this.c = options;
        this.g = new e(context);
    }

    /** The sign-in implementation: 1, the one that tries a background sign-in (3 would not). */
    public int c() {
        return 1;
    }

    /** The intent that starts the interactive sign-in; its result is read by e.g.a(intent). */
    public Intent b() {
        return new Intent(SIGN_IN_ACTION).setPackage(a_5.getPackageName());
    }

    /** Takes the account out of a sign-in result. */
    public static final class a_2 implements r.Converter<d_2, GoogleSignInAccount> {
        @Override
        public GoogleSignInAccount convert(d_2 result) {
            return result.c;
        }
    }
}
