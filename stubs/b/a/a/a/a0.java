// Stands in for Play Billing's SkuDetails: a product's details as the store describes them in JSON.
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class a0 {
    public final JSONObject b;

    public a0(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    /** The price as shown to the buyer. */
    public String a() {
        return b.optString("price");
    }

    /** The product id. */
    public String b() {
        return b.optString("productId");
    }

    /** The details token, "" when none. */
    public String c() {
        return b.optString("skuDetailsToken");
    }
}
