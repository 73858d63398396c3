// Stands in for Play Billing's AcknowledgePurchaseResponseListener: told the outcome of an
// acknowledgement.
package b.a.a.a;

public interface b_2 {
    void a(u result);
}
