/*
 * Billing connection callbacks: setup finished with a result, or service disconnected.
 */
package billing;

import androidx.annotation.NonNull;

public interface BillingSetupListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(@NonNull com.android.billingclient.api.BillingResult result);
}
