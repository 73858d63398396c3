// Stands in for Play Billing's product details request. With no store it answers billing
// unavailable and an empty list.
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class f implements Callable<Object> {
    private final b0 listener;

    /**
     * The client, type and product ids are ignored; Play Billing sends them in its query.
     */
    public f(n client, String skuType, List<String> skus, b0 listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(v.c, new ArrayList<a0>());
        return null;
    }
}
