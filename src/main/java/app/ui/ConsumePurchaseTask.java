/*
 * A Runnable that consumes one purchase through the billing client held by BillingManager. It puts
 * the sku in request field a and the token in field b. The request is then checked in order:
 * whether clientImpl.a() is true, whether request.a() is non-empty, and whether clientImpl.n is
 * set. The first failed check picks a fixed b.a.a.a.v result. Otherwise the request is scheduled
 * as b.a.a.a.l. Every path that does not return early passes its result to the listener. The
 * listener is cast to BillingResponseListener for that call, so it must be one.
 */
package app.ui;

import android.text.TextUtils;

import java.util.concurrent.Future;

public class ConsumePurchaseTask implements Runnable {
    public final BillingManager client;
    public final String purchaseToken;
    public final String sku;
    public final b.a.a.a.b_2 listener;

    public ConsumePurchaseTask(BillingManager client, String purchaseToken, String sku, b.a.a.a.b_2 listener) {
        this.client = client;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.listener = listener;
    }

    @Override
    public void run() {
        String token = this.purchaseToken;
        String product = this.sku;
        b.a.a.a.a_2 request = new b.a.a.a.a_2(null);
        request.a = product;
        request.b = token;

        b.a.a.a.d_2 billingClient = client.billingClient;
        b.a.a.a.b_2 responseListener = listener;
        b.a.a.a.n clientImpl = (b.a.a.a.n) billingClient;
        b.a.a.a.u result;
        if (!clientImpl.a()) {
            result = b.a.a.a.v.m;
        } else if (TextUtils.isEmpty(request.a())) {
            // Logs through b.a.a.b.a_2 under the tag "BillingClient" before taking the v.h result.
            b.a.a.b.a_2.b("BillingClient", "Please provide a valid purchase token.");
            result = b.a.a.a.v.h;
        } else if (!clientImpl.n) {
            result = b.a.a.a.v.b_4;
        } else {
            // A scheduled consume request reports its result to the listener itself
            if ((Future) clientImpl.a(new b.a.a.a.l(clientImpl, request, responseListener), 30000L, new b.a.a.a.m(responseListener)) != null) {
                // Returning here keeps this method from calling the listener a second time.
                return;
            }
            // Reached only when scheduling gives back null; clientImpl.b() then supplies the
            // result.
            result = clientImpl.b();
        }
        ((BillingResponseListener) responseListener).a(result);
    }
}
