/*
 * Offers subscription plans through Play Billing and reports prices and purchase outcomes to a
 * listener. createView hands the inflated view its presenter, whose onLoad picks the offer the
 * view shows from the device type, then opens a billing connection whose setup queries prices for
 * all three product ids. Each price that arrives is cached by product id and passed to the
 * listener, and a purchase can start the store's flow only for an id already cached. Completed
 * purchases go to SpringService with the user id and purchase token, and the listener is told
 * which plan became active.
 */
package com.fenrolor.cacao.content;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.util.view.BasePresenter;

import app.customtabs.CustomTabsHelper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subscription offer: a navigation key (IvySuccessScreen sets it, IvyOtaActivity opens the
 * offer for it) and the factory of the offer screen's presenter and view. Prices and purchases go
 * through Play Billing; a bought plan is handed to the backend as a purchase command.
 */
public class SubscriptionOfferModule implements Serializable {

    /**
     * The product ids queried from the store and the keys of the plans cache; showPlans and
     * purchase compare against these exact strings.
     */
    static final String SKU_MONTHLY = "subscription_monthly";
    static final String SKU_YEARLY = "subscription_yearly";
    static final String SKU_DEVICE = "subscription_device_monthly";

    public static SubscriptionOfferModule create() {
        return new SubscriptionOfferModule();
    }

    public SubscriptionOfferPresenter createPresenter(Context context, SubscriptionOfferListener listener,
                                                      SpringService springService, SpringRepository springRepository,
                                                      LeafService leafService, UserDocumentRepository userDocumentRepository,
                                                      DeviceType deviceType) {
        // Only the context, listener, SpringService and device type are passed on to the
        // presenter.
        return new SubscriptionOfferPresenter(context, listener, springService, deviceType);
    }

    public SubscriptionOfferView createView(Context context, SubscriptionOfferPresenter presenter) {
        // The layout's root must be a SubscriptionOfferView, or this cast throws
        // ClassCastException.
        SubscriptionOfferView view = (SubscriptionOfferView) View.inflate(context, R.layout.view_subscription_offer, null);
        view.setPresenter(presenter);
        return view;
    }

    public interface SubscriptionOfferListener {
        void showMonthlyPlan(String price);

        void showYearlyPlan(String price);

        void showYearlyPrice(String currency, double price);

        void showOtherPlan(String price);

        void showMonthlyActive();

        void showYearlyActive();

        void goBack();
    }

    public static class SubscriptionOfferPresenter extends BasePresenter<SubscriptionOfferView>
            implements PurchasesUpdatedListener, BillingClientStateListener {
        private final Context context;
        private final SubscriptionOfferListener listener;
        private final SpringService springService;
        private final DeviceType deviceType;
        /**
         * Filled by showPlans from the store's reply; purchase looks plans up here, so it stays
         * empty until prices have arrived.
         */
        private final Map<String, SkuDetails> plans = new HashMap<>();
        /**
         * Created in onLoad and ended in onDestroy, so onLoad must have run before onDestroy.
         */
        private BillingClient billingClient;

        SubscriptionOfferPresenter(Context context, SubscriptionOfferListener listener,
                                   SpringService springService, DeviceType deviceType) {
            this.context = context;
            this.listener = listener;
            this.springService = springService;
            this.deviceType = deviceType;
        }

        @Override
        protected void onLoad() {
            // Without a device the monthly and yearly cards are offered; a device gets its own plan.
            if (deviceType == null) {
                getView().showYearlyOffer();
            } else if (deviceType == DeviceType.IVY) {
                getView().showIvyOffer1();
            } else {
                getView().showOtherDeviceOffer();
            }
            // The billing library requires enablePendingPurchases before build; the presenter
            // itself receives both purchase updates and connection events.
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
            billingClient.startConnection(this);
        }

        @Override
        protected void onDestroy() {
            billingClient.endConnection();
        }

        @Override
        public void onBillingSetupFinished(@NonNull BillingResult result) {
            // On any setup failure no prices are queried, the cache stays empty and every purchase
            // call does nothing.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList(SKU_MONTHLY, SKU_YEARLY, SKU_DEVICE))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            // One query covers all three subscription ids; the reply arrives later on showPlans.
            billingClient.querySkuDetailsAsync(params, this::showPlans);
        }

        @Override
        public void onBillingServiceDisconnected() {
        }

        /**
         * Caches each returned plan by its id and forwards its formatted price; ids the store did
         * not return stay uncached.
         */
        private void showPlans(BillingResult result, List<SkuDetails> details) {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) {
                return;
            }
            for (SkuDetails plan : details) {
                plans.put(plan.getSku(), plan);
                if (SKU_MONTHLY.equals(plan.getSku())) {
                    listener.showMonthlyPlan(plan.getPrice());
                } else if (SKU_YEARLY.equals(plan.getSku())) {
                    listener.showYearlyPlan(plan.getPrice());
                    // Example: a yearly price of 59,990,000 micros in EUR gives the euro symbol
                    // for the current locale and 59.99 as the double.
                    listener.showYearlyPrice(Currency.getInstance(plan.getPriceCurrencyCode()).getSymbol(),
                            plan.getPriceAmountMicros() / 1_000_000d);
                } else {
                    // Any id besides monthly and yearly, which among the three queried is only the
                    // device plan, goes to showOtherPlan.
                    listener.showOtherPlan(plan.getPrice());
                }
            }
        }

        public void purchaseMonthly() {
            purchase(SKU_MONTHLY);
        }

        public void purchaseYearly() {
            purchase(SKU_YEARLY);
        }

        public void purchaseIvy() {
            purchase(SKU_DEVICE);
        }

        /**
         * Ivy and other devices buy the same device product; only the offer card shown differs.
         */
        public void purchaseOtherDevice() {
            purchase(SKU_DEVICE);
        }

        // A plan whose price never arrived can't be bought.
        private void purchase(String sku) {
            SkuDetails plan = plans.get(sku);
            if (plan != null) {
                // The context must be an Activity, or this cast throws ClassCastException.
                billingClient.launchBillingFlow((Activity) context, BillingFlowParams.newBuilder().setSkuDetails(plan).build());
            }
        }

        @Override
        public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
            // A cancelled or failed flow, or a null list, ends here without telling the listener.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                return;
            }
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped; only completed ones are sent and reported.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // The backend checks the receipt with the store before it records the plan.
                springService.purchase(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), purchase.getPurchaseToken(), null);
                // Any completed purchase without the yearly id, including the device plan, is
                // reported as the monthly plan being active.
                if (purchase.getSkus().contains(SKU_YEARLY)) {
                    listener.showYearlyActive();
                } else {
                    listener.showMonthlyActive();
                }
            }
        }

        public void openSubscriptionTerms() {
            // Needs an Activity context, as purchase does.
            CustomTabsHelper.openUrl((Activity) context, Uri.parse("https://www.vendor.example/legal/"));
        }

        public void onBackPressed() {
            listener.goBack();
        }
    }
}
