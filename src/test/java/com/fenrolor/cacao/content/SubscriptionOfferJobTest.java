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
import static org.robolectric.Shadows.shadowOf;

/** H45: the subscription offer as locked content opens it; the store answers unpaid. */
@RunWith(AppStart.HostRunner.class)
public class SubscriptionOfferJobTest {

    @Test
    public void theOfferShowsItsPlansAndGrantsNothingWhileTheStoreAnswersUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity offer = Robolectric.buildActivity(SubscriptionOfferActivity.class, SubscriptionOfferActivity.getStartIntent(app)).setup().get();
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }

        assertEquals(View.VISIBLE, offer.findViewById(R.id.coordinatorLayoutDefaultOffer).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.constraintLayoutIvyOffer).getVisibility());
        // No price came from the store, so the subscribe button stays off and a tap buys nothing.
        View subscribe = offer.findViewById(R.id.buttonSubscribe);
        assertFalse(subscribe.isEnabled());
        offer.findViewById(R.id.relativeLayoutCardMonthly).performClick();
        ShadowLooper.idleMainLooper();
        subscribe.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isFinishing());
        Object started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(started.toString().contains("SubscriptionOfferFinishedActivity"));
        }
    }

    @Test
    public void theSettingsSubscriptionRowShowsTheSubscriptionInfo() {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(com.fenrolor.cacao.settings.SettingsFlowActivity.class, com.fenrolor.cacao.settings.SettingsFlowActivity.createIntent(app,
                com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen.create())).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoView.class,
                ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0).getClass());
    }
}
