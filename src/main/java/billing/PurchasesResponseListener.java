/*
 * Callback receiving a non-null BillingResult together with a non-null list of purchases.
 */
package billing;

import androidx.annotation.NonNull;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult result,
            @NonNull List<com.android.billingclient.api.Purchase> list);
}
