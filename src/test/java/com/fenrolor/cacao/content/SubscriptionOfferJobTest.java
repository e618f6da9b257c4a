/*
 * Runs the subscription offer screen against a backend that is started once for the whole class,
 * while the store answers unpaid unless a purchase has been recorded. The first test opens the
 * offer and checks that, without a store price, the subscribe path starts nothing. The second
 * opens the settings flow on the subscription info screen. The third feeds purchases straight into
 * the offer presenter through buy and reads back through node what the backend wrote to the
 * Firebase database.
 */
package com.fenrolor.cacao.content;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H45: the subscription offer as locked content opens it; the store answers unpaid unless a test records a purchase. */
@RunWith(AppStart.HostRunner.class)
public class SubscriptionOfferJobTest {
    /**
     * As a ClassRule, the backend starts before the first test and serves every test in the class.
     */
    @org.junit.ClassRule
    public static final com.fenrolor.cacao.start.RunningBackend backend = new com.fenrolor.cacao.start.RunningBackend();

    @Test
    public void theOfferShowsItsPlansAndGrantsNothingWhileTheStoreAnswersUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity offer = Robolectric.buildActivity(SubscriptionOfferActivity.class, SubscriptionOfferActivity.getStartIntent(app)).setup().get();
        // Twenty rounds of idling the main looper and sleeping 50 ms give the screen about a
        // second for asynchronous work to post back before the asserts run.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }

        // The default offer layout is the one shown, and the constraintLayoutIvyOffer layout stays
        // hidden.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.coordinatorLayoutDefaultOffer).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.constraintLayoutIvyOffer).getVisibility());
        // No price came from the store, so the subscribe button stays off and a tap buys nothing.
        View subscribe = offer.findViewById(R.id.buttonSubscribe);
        assertFalse(subscribe.isEnabled());
        // The test selects the monthly card, then taps the disabled button, idling after each
        // click so any posted reaction runs. Neither step may finish the offer or start the
        // finished screen.
        offer.findViewById(R.id.relativeLayoutCardMonthly).performClick();
        ShadowLooper.idleMainLooper();
        subscribe.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isFinishing());
        Object started;
        // This drains every activity started on the application so far, and none of them may be
        // the finished screen.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(started.toString().contains("SubscriptionOfferFinishedActivity"));
        }
    }

    @Test
    public void theSettingsSubscriptionRowShowsTheSubscriptionInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the settings flow directly on the subscription info screen.
        Activity settings = Robolectric.buildActivity(com.fenrolor.cacao.settings.SettingsFlowActivity.class, com.fenrolor.cacao.settings.SettingsFlowActivity.createIntent(app,
                com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen.create())).setup().get();
        ShadowLooper.idleMainLooper();
        // The first child of the content frame must be a SubscriptionInfoView, so the flow renders
        // that screen as its root view.
        assertEquals(com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoView.class,
                ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0).getClass());
    }

    @Test
    public void aPurchaseTheStoreKnowsActivatesTheSubscriptionAndAnUnknownReceiptNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Signing up yields the Firebase user id under which the backend files the user's
            // events and subscriptions, and every path read below is built from it.
            com.fenrolor.cacao.start.SignedInUser.signUp("buyer@example.com", "secret-1");
            String uid = com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();
            // Play Billing hands the offer's presenter the purchases the store made (its listener).
            buy(app, "receipt-unknown");
            // A receipt the store has no record of makes the backend write a
            // SubscriptionValidationFailedEvent under the user's events.
            assertTrue(String.valueOf(node("v0/data/events/" + uid)).contains("SubscriptionValidationFailedEvent"));
            // one command for the purchase, answered once
            assertEquals(1, ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) node("v0/data/events/" + uid)).values().iterator().next()).size());
            // The user has no subscription node, so the failed check granted nothing.
            assertNull(node("app/inAppContent/subscriptions/" + uid));

            // Recording this receipt with the store for subscription_monthly lets the same
            // purchase path validate. The finally block clears the record again.
            standin.billing.PlayStore.recordPurchase("receipt-paid", "subscription_monthly");
            Activity offer = buy(app, "receipt-paid");
            // A validated purchase finishes the offer and starts SubscriptionOfferFinishedActivity
            // as the next activity.
            assertTrue(offer.isFinishing());
            assertEquals(SubscriptionOfferFinishedActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
            // The backend checked the receipt with the store and recorded the plan where the app reads it.
            java.util.Map<?, ?> subscription = (java.util.Map<?, ?>) node("app/inAppContent/subscriptions/" + uid);
            // The subscription node comes back as a map. isActive set to true, together with the
            // monthly product id, marks the plan as granted.
            assertEquals(true, subscription.get("isActive"));
            assertEquals("subscription_monthly", subscription.get("productId"));
        } finally {
            // Clearing runs even when an assert fails, so no recorded purchase outlasts this test.
            standin.billing.PlayStore.clear();
        }
    }

    /**
     * Opens a fresh offer screen and hands its presenter a single purchase, as the Play Billing
     * listener would. It then waits about a second for the backend's answer and returns the offer,
     * so callers can check whether it finished.
     */
    private static Activity buy(Application app, String receipt) throws Exception {
        Activity offer = Robolectric.buildActivity(SubscriptionOfferActivity.class, SubscriptionOfferActivity.getStartIntent(app)).setup().get();
        // The presenter is a private field of the activity, so it is read by reflection.
        SubscriptionOfferModule.SubscriptionOfferPresenter presenter = org.robolectric.util.ReflectionHelpers.getField(offer, "presenter");
        // The result is OK, and the one Purchase's JSON carries the monthly product, the given
        // receipt as purchase token, and purchaseState 0.
        presenter.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.OK).build(),
                java.util.Collections.singletonList(new com.android.billingclient.api.Purchase(
                        "{\"productId\":\"subscription_monthly\",\"purchaseToken\":\"" + receipt + "\",\"purchaseState\":0}", "signature")));
        // The backend's answer to the purchase command.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        return offer;
    }

    /** A node of the app's database as the backend left it (SpringService's, which the backend answers). */
    private static Object node(String path) {
        // A one-element array lets the anonymous listener hand back the value, because Java inner
        // classes capture only effectively final locals.
        Object[] value = new Object[1];
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError error) { }
        });
        // One idle lets the single-value listener run. value[0] stays null unless onDataChange ran
        // by then; onCancelled also leaves it null. Database objects come back as maps.
        ShadowLooper.idleMainLooper();
        return value[0];
    }
}
