// Stands in for Play services' GoogleSignInResult: the status a sign-in ended with (b) and, on
// success, the account (c).
package b.d.b.b.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class d_2 {
    public final Status b;
    public final GoogleSignInAccount c;

    public d_2(GoogleSignInAccount account, Status status) {
        this.c = account;
        this.b = status;
    }
}
