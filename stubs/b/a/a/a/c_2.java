// Stands in for Play Billing's purchases-updated broadcast receiver and its owner.
package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class c_2 {
    public final Context a;
    public final b_2 b_4;
    private final z listener;

    public c_2(Context context, z listener) {
        this.a = context;
        this.listener = listener;
        this.b_4 = new b_2();
    }

    /** The purchases listener. */
    public z a() {
        return listener;
    }

    /** Reports a purchases-updated broadcast: its response code, never a purchase. */
    public final class b_2 extends BroadcastReceiver {
        /** Whether the receiver is registered. */
        public boolean b_4;

        @Override
        public void onReceive(Context context, Intent intent) {
            u.b_2 builder = u.a();
            builder.a = intent.getIntExtra("RESPONSE_CODE", 6);
            builder.b = intent.getStringExtra("DEBUG_MESSAGE");
            listener.a(builder.a(), null);
        }
    }
}
