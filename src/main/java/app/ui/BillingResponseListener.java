/*
 * Receives the billing response code passed to a() for a consume request.
 */
package app.ui;

public class BillingResponseListener implements b.a.a.a.b_2 {
    public BillingResponseListener(BillingManager source) {}

    public void a(b.a.a.a.u responseCode) {}
}
