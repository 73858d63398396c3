// Stands in for Play services' background (silent) sign-in call: it succeeds with the stored
// account when that holds every scope asked for, else ends with status 4 (sign-in required).
package b.d.b.b.b.a.d.e;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

import b.d.b.b.b.a.d.d_2;
import b.d.b.b.d.n.e;

public final class l extends b.d.b.b.d.n.p.d_2<d_2> {
    private final Context context;
    private final GoogleSignInOptions options;

    public l(e apiClient, Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void execute() {
        GoogleSignInAccount account = q.a(context).b();
        if (account != null && new HashSet<>(account.k).containsAll(options.c)) {
            setResult(new d_2(account, Status.RESULT_SUCCESS), Status.RESULT_SUCCESS);
        } else {
            Status required = new Status(4);
            setResult(new d_2(null, required), required);
        }
    }
}
