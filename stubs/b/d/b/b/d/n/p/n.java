// Stands in for Play services' optional pending result: it ends with the call it wraps.
package b.d.b.b.d.n.p;

import com.google.android.gms.common.api.Status;

import b.d.b.b.d.n.h;

public final class n<R> extends h<R> {
    public n(final d_2<R> call) {
        call.a(new StatusListener() {
            @Override
            public void a(Status status) {
                setResult(call.getResult(), status);
            }
        });
    }
}
