/*
 * Callback that receives a single non-null BillingResult from the billing library.
 */
package billing;

import androidx.annotation.NonNull;

public interface BillingResultListener {
    void onResult(@NonNull com.android.billingclient.api.BillingResult result);
}
