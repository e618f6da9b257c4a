package com.fenrolor.cacao.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.tutorial.TutorialActivity;
import com.fenrolor.cacao.ui.home.view.HomeActivity;
import com.fenrolor.cacao.util.PreferenceUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * I49 and I50: Home asks for the privacy consent until it is given (its link opens the policy), then shows the tutorial once.
 * Its own sandbox (a package instrumented): the app's static auth-state stream (AppFeedbackLoops)
 * keeps the FirebaseAuth of the first test that booted the app in a shared sandbox.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class, instrumentedPackages = "com.fenrolor.cacao.legal")
public class PrivacyPolicyLegalActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeForcesThePrivacyConsentAndAfterAcceptingShowsTheTutorial() throws Exception {
        SignedInUser.newUser("legal@example.com", "secret-1");
        PreferenceUtils.putBoolean2(app, "onboarding_flow_completed", true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getStartIntent(app)).setup();

        Intent consent = next(home.get(), PrivacyPolicyLegalActivity.class);
        Activity legal = Robolectric.buildActivity(PrivacyPolicyLegalActivity.class, consent).setup().get();
        // the policy link opens the policy at its https address
        Finger.tap(legal.findViewById(R.id.text_view_url));
        ShadowLooper.idleMainLooper();
        Intent policy = shadowOf(legal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
        Finger.tap(legal.findViewById(R.id.button_ok));
        ShadowLooper.idleMainLooper();
        assertTrue(legal.isFinishing());
        shadowOf(home.get()).receiveResult(consent, shadowOf(legal).getResultCode(), shadowOf(legal).getResultIntent());

        assertNotNull(next(home.get(), TutorialActivity.class));
    }

    /** Waits for the activity to start the given one; the intent it started. */
    private static Intent next(Activity from, Class<? extends Activity> type) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) return started;
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " not started; top=" + flow.Flow.get(from).getHistory());
    }
}
