// Stands in for Play Billing's AcknowledgePurchaseParams: which purchase to acknowledge.
package b.a.a.a;

public final class a_2 {
    public final String developerPayload;
    /** The product id. */
    public String a;
    /** The purchase token. */
    public String b;

    public a_2(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    /** The purchase token to acknowledge. */
    public String a() {
        return b;
    }
}
