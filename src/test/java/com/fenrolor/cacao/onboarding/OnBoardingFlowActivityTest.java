/*
 * Robolectric tests, on a plain Application with no backend, of two static checks in
 * OnBoardingFlowActivity. The first is whether onboarding counts as done, read from preferences.
 * The second is whether an activity belongs to onboarding, read from how it was created.
 */
package com.fenrolor.cacao.onboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnBoardingFlowActivityTest {

    @Test
    public void aFirstSyncCountsAsOnboardingDoneAndIsRecorded() {
        Context context = ApplicationProvider.getApplicationContext();
        assertFalse(OnBoardingFlowActivity.isOnboardingDone(context));

        // Setting only the first-sync flag is enough: isOnboardingDone then answers true and has
        // also stored onboarding_flow_completed, which the next assertion reads.
        PreferenceUtils.putBoolean2(context, "key_synced_for_first_time", true);
        assertTrue(OnBoardingFlowActivity.isOnboardingDone(context));
        assertTrue(PreferenceUtils.getBoolean2(context, "onboarding_flow_completed"));
    }

    @Test
    public void deviceSelectionIsPartOfOnboardingOnlyWhenStartedForIt() {
        Context context = ApplicationProvider.getApplicationContext();
        // Both activities are built but not set up, and their intents differ only in the boolean
        // passed to createIntent: true for onboarding, false for the other case.
        Activity forOnboarding = Robolectric.buildActivity(DeviceSelectionFlowActivity.class,
                DeviceSelectionFlowActivity.createIntent(context, true)).get();
        Activity fromSettings = Robolectric.buildActivity(DeviceSelectionFlowActivity.class,
                DeviceSelectionFlowActivity.createIntent(context, false)).get();

        assertTrue(OnBoardingFlowActivity.isOnboardingActivity(forOnboarding));
        assertFalse(OnBoardingFlowActivity.isOnboardingActivity(fromSettings));
    }
}
