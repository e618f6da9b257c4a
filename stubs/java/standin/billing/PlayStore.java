// Stand-in for the Google Play store's purchase records (the store is not here; the served Play
// Billing client under Robolectric finds no store and so reports nothing bought). It knows no
// purchase unless a test's own call records one; the command queue worker asks it before it
// records a subscription purchase.
package standin.billing;

import java.util.HashMap;
import java.util.Map;

public final class PlayStore {
    private static final Map<String, String> PURCHASES = new HashMap<>();

    private PlayStore() {
    }

    /** For tests only: records that purchaseToken paid for productId. */
    public static synchronized void recordPurchase(String purchaseToken, String productId) {
        PURCHASES.put(purchaseToken, productId);
    }

    public static synchronized void clear() {
        PURCHASES.clear();
    }

    /** The product the token paid for, or null when it is no purchase. */
    public static synchronized String productOf(String purchaseToken) {
        return purchaseToken == null ? null : PURCHASES.get(purchaseToken);
    }
}
