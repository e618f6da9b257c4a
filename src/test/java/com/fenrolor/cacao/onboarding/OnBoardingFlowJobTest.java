/*
 * Runs OnBoardingFlowActivity under Robolectric against a running backend, with the account and
 * sync managers replaced by host shadows, for users created by SignedInUser.newUser. Each test
 * builds the activity and ends a sync through HostSyncManager.finishedSync. It then polls the top
 * of the Flow history with waitFor, idling the main looper between sleeps, before it touches a
 * screen. The longer test walks through about-you, Google Fit and device selection, passes the
 * device screen's result back by hand, and ends on Home. The shorter one checks that skipping
 * about-you shows no error toast.
 */
package com.fenrolor.cacao.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.aboutyou.AboutYouScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitScreen;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.ui.home.view.HomeActivity;
import com.fenrolor.cacao.util.PreferenceUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import flow.Flow;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import sync.SyncAdapterTest;

/**
 * B6: a new user's onboarding, from the first sync to the home screen. In a sandbox shared with
 * the sync tests finishedSync may answer with an earlier test's sync: the screens are waited for.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class OnBoardingFlowJobTest {
    // As a ClassRule, one backend serves both tests of the class.
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserSyncsTellsAboutHimselfSkipsFitAndDevicesAndLandsOnHome() throws Exception {
        SignedInUser.newUser("new@example.com", "secret-1");
        // setup() takes the activity to resumed, so its flow and views exist before the sync is
        // reported finished.
        Activity activity = Robolectric.buildActivity(OnBoardingFlowActivity.class, OnBoardingFlowActivity.getStartIntent(app)).setup().get();

        // The about-you screen is awaited only after the sync is reported finished, and by
        // polling, because the answer may come late.
        SyncAdapterTest.HostSyncManager.finishedSync();
        assertTrue(waitFor(() -> Flow.get(activity).getHistory().top() instanceof AboutYouScreen));
        // Next with the fields empty: the screen says so in words
        activity.findViewById(R.id.btnAboutYouNext).performClick();
        ShadowLooper.idleMainLooper();
        // The toast must use the saving-error string, and that string must hold no "%", so no
        // unfilled format placeholder reaches the user.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.animation_circle_saving_error)));
        assertFalse(activity.getString(R.string.animation_circle_saving_error).contains("%"));
        // Each of the three fields opens a picker; pressing its positive button accepts the
        // picker's preset value, which is enough for the second Next below to pass.
        for (int field : new int[] {R.id.etAboutYouDateOfBirth, R.id.etAboutYouHeight, R.id.etAboutYouCurrentWeight}) {
            activity.findViewById(field).performClick();
            ShadowLooper.idleMainLooper();
            Dialog picker = ShadowDialog.getLatestDialog();
            // The latest dialog may be a framework AlertDialog or an AppCompat one, so the
            // positive button is fetched through whichever type it is; any other Dialog fails the
            // cast.
            android.widget.Button ok = picker instanceof AlertDialog ? ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE)
                    : ((androidx.appcompat.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE);
            // The date-of-birth picker is only accepted; its title and button text are not
            // checked.
            if (field != R.id.etAboutYouDateOfBirth) {
                // the height and weight pickers' title and OK in words
                android.widget.TextView title = picker.findViewById(androidx.appcompat.R.id.alertTitle);
                assertEquals(activity.getString(field == R.id.etAboutYouHeight ? R.string.dialog_set_height : R.string.dialog_set_weight), title.getText().toString());
                assertEquals(activity.getString(R.string.okay), ok.getText().toString());
                assertFalse(title.getText().toString().contains("%") || ok.getText().toString().contains("%"));
            }
            ok.performClick();
            ShadowLooper.idleMainLooper();
        }
        activity.findViewById(R.id.btnAboutYouNext).performClick();

        assertTrue(waitFor(() -> Flow.get(activity).getHistory().top() instanceof OnBoardingGoogleFitScreen));
        Finger.tap(activity.findViewById(R.id.google_fit_not_now));
        // Not now starts DeviceSelectionFlowActivity for a result; Robolectric records the intent
        // without launching it, so the test builds that activity itself from the same intent.
        Intent selection = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DeviceSelectionFlowActivity.class.getName(), selection.getComponent().getClassName());

        Activity devices = Robolectric.buildActivity(DeviceSelectionFlowActivity.class, selection).setup().get();
        // with no card chosen, the main button continues without a device
        Finger.tap(devices.findViewById(R.id.action_button));
        assertTrue(devices.isFinishing());
        // Results do not flow between separately built activities here, so the device screen's
        // result code and intent are handed to the onboarding activity by hand, and idling the
        // looper lets it act on them.
        shadowOf(activity).receiveResult(selection, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        ShadowLooper.idleMainLooper();

        // Onboarding must record completion in preferences, start Home as its next activity and
        // finish itself.
        assertTrue(PreferenceUtils.getBoolean2(app, "onboarding_flow_completed"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Skip on the about-you screen with its fields empty: on to Google Fit, nothing checked. */
    @Test
    public void skipLeavesAboutYouUnchecked() throws Exception {
        SignedInUser.newUser("skip@example.com", "secret-1");
        Activity activity = Robolectric.buildActivity(OnBoardingFlowActivity.class, OnBoardingFlowActivity.getStartIntent(app)).setup().get();

        SyncAdapterTest.HostSyncManager.finishedSync();
        assertTrue(waitFor(() -> Flow.get(activity).getHistory().top() instanceof AboutYouScreen));
        // Unlike Next, skip must move on with every field still empty.
        Finger.tap(activity.findViewById(R.id.txtAboutYouSkip));

        assertTrue(waitFor(() -> Flow.get(activity).getHistory().top() instanceof OnBoardingGoogleFitScreen));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.animation_circle_saving_error)));
    }

    // Polls at most 400 times, sleeping 50 ms and then idling the main looper each round, about 20
    // s of sleep in all, and returns the condition's last value so a timeout fails the caller's
    // assertTrue.
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }
}
