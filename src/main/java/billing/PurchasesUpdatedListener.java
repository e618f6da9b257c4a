/*
 * Callback for purchase updates, where the result is non-null but the purchase list may be null.
 */
package billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull com.android.billingclient.api.BillingResult result, @Nullable List<Purchase> list);
}
