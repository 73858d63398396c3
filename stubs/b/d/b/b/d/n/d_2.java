// Stands in for Play services' GoogleApi: an API bound to a context (and, for games, an account),
// with its api client (g), the runner of its task calls (i_2) and how failures become exceptions
// (h_3).
package b.d.b.b.d.n;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import b.d.b.b.d.n.p.ApiCallRunner;
import b.d.b.b.d.p.r;

public class d_2 {
    public final Context context;
    public final GoogleSignInAccount account;
    public final e g;
    public final ApiCallRunner i_2 = new ApiCallRunner();
    public final r.b_2 h_3 = r.a;

    public d_2(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
        this.g = new e(context);
    }
}
