// Stands in for Play Billing's SkuDetailsResponseListener: handed the product details found.
package b.a.a.a;

import java.util.List;

public interface b0 {
    void a(u result, List<a0> skuDetailsList);
}
