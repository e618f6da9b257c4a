/*
 * Starts onboarding for a new user and sets its Flow straight to the Google Fit step, then taps
 * allow. The test polls until an activity is started for a result and answers that request
 * cancelled. It then checks three outcomes: the failure toast, device selection started next from
 * the same queue of started activities, and Google Fit still off in the newest stored user config.
 * Each check needs the main looper idled first, because the screens react there.
 */
package com.fenrolor.cacao.onboarding.googlefit;

import android.app.Activity;
import android.app.Application;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.onboarding.OnBoardingFlowActivity;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sync.SyncAdapterTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * C16 on a phone with no Google account: onboarding's Google Fit step asks Google's sign-in for
 * Fit access, which has no account to give, and onboarding goes on to device selection.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class OnBoardingGoogleFitScreenTest {
    /**
     * A JUnit class rule, so the sign-up and the config read below share the backend for the whole
     * class.
     */
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void withNoGoogleAccountGoogleFitStaysOffAndOnboardingGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("ada.b@example.com", "secret-1");
        // Robolectric's setup drives the activity through create, start and resume, so its Flow
        // exists before a key is set on it.
        Activity onboarding = Robolectric.buildActivity(OnBoardingFlowActivity.class, OnBoardingFlowActivity.getStartIntent(app)).setup().get();
        // The data sync step goes on to this key when the user has Google Fit off.
        flow.Flow.get(onboarding).set(new OnBoardingGoogleFitScreen());
        // Lets the Flow show the Google Fit screen before its allow button is looked up.
        ShadowLooper.idleMainLooper();
        Finger.tap(onboarding.findViewById(R.id.google_fit_allow));

        ShadowActivity.IntentForResult access = null;
        // Up to 50 rounds of 100 ms, about 5 s, because the sign-in request is not started at
        // once; on timeout access stays null and the next line throws.
        for (int wait = 0; wait < 50 && access == null; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            access = shadowOf(onboarding).getNextStartedActivityForResult();
        }
        // Compared by name as a string, since that activity belongs to the Google Play services
        // library rather than the app.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", access.intent.getComponent().getClassName());
        // Google's sign-in has no account to pick and answers cancelled.
        shadowOf(onboarding).receiveResult(access.intent, Activity.RESULT_CANCELED, null);
        // Runs the result handling queued on the main looper, so the toast and the next started
        // activity exist before they are read.
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.google_fit_connection_failed), ShadowToast.getTextOfLatestToast());
        // The sign-in request was already taken from the queue, so the next activity started for a
        // result is the one onboarding moves on to.
        assertEquals(DeviceSelectionFlowActivity.class.getName(), shadowOf(onboarding).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // await blocks until the repository emits the newest config, so the flag is read from
        // stored state and not from the screen.
        UserConfig config = SyncAdapterTest.await(CacaoApplication.CacaoApplicationHolder.getComponent().userConfigRepository().get(UserConfigRepository.newest()));
        assertFalse(UserMetadataUtils.isGoogleFitEnabled(config.getMetadata()));
    }
}
