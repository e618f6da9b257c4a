package app.onboarding;

import static app.addleaf.LeafConnectingScreenTest.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.content.SubscriptionOfferActivity;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.leaf.ota.ui.OtaActivityTest;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.addleaf.LeafConnectingScreenTest;
import app.onboarding.ivy.HowToWearScreen;
import app.onboarding.ivy.IvyVibratingScreen;
import standin.device.StandInDevice;
import sync.SyncAdapterTest;

/**
 * B7, Time and Ivy: the pairing screens from the device selection as a signed-in user opens it from the launcher's home, through
 * scan, vibration, the server's assign and the device's init, to the end of the pairing (the
 * subscription offer next). Own sandbox, as LeafConnectingScreenTest.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class}, instrumentedPackages = "app.onboarding")
public class PairingScreensTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private static final int[] IVY_STEPS = {R.id.btnIvyActivateContinue, R.id.buttonContinueIvyActivateVideo, R.id.btnIvyChargeContinue};

    /** The device selection from the launcher's home (settings, the hub's Add tracker) with the device near and Bluetooth let on: the card chosen, its steps tapped. */
    private static Activity chooseNear(StandInDevice device, int card, int... steps) {
        return LeafConnectingScreenTest.openNear(LeafConnectingScreenTest::fromHomesAddTracker, device, card, steps);
    }

    /** The pairing's end: the device selection finishes and offers the subscription; the device is stored, assigned at the server. */
    private static Leaf pairingEnded(Activity activity, String address, String firmware) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SubscriptionOfferActivity.class.getName(), next.getComponent().getClassName());
        List<Leaf> stored = CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first();
        assertEquals(1, stored.size());
        assertEquals(address, stored.get(0).getBtDeviceAddress());
        assertNotNull(stored.get(0).getServerId());
        assertEquals(firmware, stored.get(0).getCurrentFwVersion().getLeafFwSettings().getFwVersionName());
        return stored.get(0);
    }

    @Test
    public void aFoundTimeVibratesAndOnTheUsersYesIsAssignedInitializedAndStored() throws Exception {
        StandInDevice time = new StandInDevice("Time", "C4:BE:84:00:00:03", "TIME", "246810", "1.181015370", "T1", 3000, 0x16000, OtaActivityTest.erased());
        SignedInUser.signUp("time@example.com", "secret-1");
        Activity activity = chooseNear(time, R.id.time, R.id.btnActivate);

        Object shown = waitForScreen(activity, 400, VibratingScreen.class, NotFoundScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof VibratingScreen);
        assertTrue(time.received().contains("vib00"));
        // No: no other Time is left to vibrate, so not found; Scan again finds and vibrates it once more
        Finger.tap(activity.findViewById(R.id.btn_no));
        shown = waitForScreen(activity, 400, NotFoundScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof NotFoundScreen);
        Finger.tap(activity.findViewById(R.id.btnScanAgain));
        shown = waitForScreen(activity, 400, VibratingScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof VibratingScreen);
        Leaf stored = yesToTheTime(activity, time);
        // a Time, not a Leaf: no Leaf for onboarding's first sync, and the Time's offer
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("leafId"));
        assertEquals(DeviceType.TIME, shadowOf(activity).getNextStartedActivity().getSerializableExtra("device_type"));
        assertEquals("Time 0003", stored.getTitle());
        assertTrue(time.received().contains("saVe"));
        syncedFromHomeSoonAfter();
    }

    /** A few seconds after the pairing (the main looper's clock following real time), home's sync button syncs the device. */
    private static void syncedFromHomeSoonAfter() throws InterruptedException {
        FromHome.live(() -> false, 4000);
        Activity home = FromHome.home();
        // the system's Bluetooth request, which the sync may make, has no activity here
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals(DeviceSyncTask.SUCCESS, DeviceSyncJobTest.syncFromHome(home).status());
    }

    /** From the launcher's home, a Time near (as a new user pairs it): found vibrating, the user's Yes; the pairing's end, the Time stored. */
    public static Leaf pairTime(StandInDevice time) throws InterruptedException {
        Activity activity = chooseNear(time, R.id.time, R.id.btnActivate);
        assertTrue(waitForScreen(activity, 400, VibratingScreen.class) instanceof VibratingScreen);
        return yesToTheTime(activity, time);
    }

    /** The user's Yes to the vibrating Time, then Next on its success: the pairing's end. */
    private static Leaf yesToTheTime(Activity activity, StandInDevice time) throws InterruptedException {
        Finger.tap(activity.findViewById(R.id.btn_yes));
        Object shown = waitForScreen(activity, 400, TimePairedSuccessScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof TimePairedSuccessScreen);
        Finger.tap(activity.findViewById(R.id.time_added_btnNext));
        return pairingEnded(activity, time.address.replace(":", ""), time.revision());
    }

    @Test
    public void aFoundIvyVibratesAndOnTheUsersYesIsAssignedInitializedAndStored() throws Exception {
        StandInDevice ivy = new StandInDevice("IvyHR", "C4:BE:84:00:00:02", "IVY", "123456", "HR-1.220302561", "I1", 4000, 0x60000, OtaActivityTest.erased());
        SignedInUser.signUp("ivy@example.com", "secret-1");
        Activity activity = chooseNear(ivy, R.id.ivy, IVY_STEPS);

        Object shown = waitForScreen(activity, 400, IvyVibratingScreen.class, app.onboarding.ivy.NotFoundScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof IvyVibratingScreen);
        assertTrue(ivy.received().contains("vib40"));
        // No light: no other Ivy is left to vibrate, so not found; Try again finds and vibrates it once more
        Finger.tap(activity.findViewById(R.id.txtIvyFoundNoLight));
        shown = waitForScreen(activity, 400, app.onboarding.ivy.NotFoundScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof app.onboarding.ivy.NotFoundScreen);
        Finger.tap(activity.findViewById(R.id.btnIvyNotFoundTryAgain));
        shown = waitForScreen(activity, 400, IvyVibratingScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof IvyVibratingScreen);
        Leaf stored = lightOnAndWorn(activity, ivy);
        assertEquals(DeviceType.IVY, shadowOf(activity).getNextStartedActivity().getSerializableExtra("device_type"));
        assertEquals("Ivy 0002", stored.getTitle());
        assertTrue(ivy.received().contains("saVe"));
        syncedFromHomeSoonAfter();
    }

    /** From the launcher's home, an Ivy near (as a new user pairs it): found, its green light seen, worn; the pairing's end, the Ivy stored. */
    public static Leaf pairIvy(StandInDevice ivy) throws InterruptedException {
        Activity activity = chooseNear(ivy, R.id.ivy, IVY_STEPS);
        assertTrue(waitForScreen(activity, 400, IvyVibratingScreen.class) instanceof IvyVibratingScreen);
        return lightOnAndWorn(activity, ivy);
    }

    /** The vibrating Ivy's green light on, then how to wear it: the pairing's end. */
    private static Leaf lightOnAndWorn(Activity activity, StandInDevice ivy) throws InterruptedException {
        Finger.tap(activity.findViewById(R.id.btnIvyFoundGreenLightOn));
        Finger.tap(activity.findViewById(R.id.buttonGreenLightIsOnIvyVibratingVideo));
        Object shown = waitForScreen(activity, 400, HowToWearScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof HowToWearScreen);
        Finger.tap(activity.findViewById(R.id.btnIvyHowToWear));
        Finger.tap(activity.findViewById(R.id.buttonGreenLightIsOnIvyHowToWearVideo));
        return pairingEnded(activity, ivy.address.replace(":", ""), ivy.revision());
    }

    /** A Time and an Ivy that another account owns: the server refuses them (412), the locked screens show, nothing is stored or set up. */
    @Test
    public void devicesAnotherUserOwnsAreShownLockedAndNotStored() throws Exception {
        StandInDevice time = new StandInDevice("Time", "C4:BE:84:00:01:03", "TIME", "246810", "1.181015370", "T1", 3000, 0x16000, new byte[0]);
        StandInDevice ivy = new StandInDevice("IvyHR", "C4:BE:84:00:01:02", "IVY", "123456", "HR-1.220302561", "I1", 4000, 0x60000, new byte[0]);
        String owner = ownerToken("owner@example.com");
        assertEquals(200, call("devices-ms/leafs", "Bearer " + owner, "{\"btDeviceAddress\":\"C4:BE:84:00:01:03\",\"password\":\"246810\",\"type\":\"TME\"}").getResponseCode());
        assertEquals(200, call("devices-ms/leafs", "Bearer " + owner, "{\"btDeviceAddress\":\"C4:BE:84:00:01:02\",\"password\":\"123456\",\"type\":\"IVY\"}").getResponseCode());
        SignedInUser.signUp("second@example.com", "secret-1");

        Activity timePairing = chooseNear(time, R.id.time, R.id.btnActivate);
        assertTrue(waitForScreen(timePairing, 400, VibratingScreen.class) instanceof VibratingScreen);
        Finger.tap(timePairing.findViewById(R.id.btn_yes));
        Object shown = waitForScreen(timePairing, 400, LockedTimeScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof LockedTimeScreen);
        // the refusal is reported as a failed pairing, with its duration and reason
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("device_pair")
                && log.msg.contains("processDuration=") && log.msg.contains("success=false") && log.msg.contains("already assigned")));

        Activity ivyPairing = chooseNear(ivy, R.id.ivy, IVY_STEPS);
        assertTrue(waitForScreen(ivyPairing, 400, IvyVibratingScreen.class) instanceof IvyVibratingScreen);
        Finger.tap(ivyPairing.findViewById(R.id.btnIvyFoundGreenLightOn));
        Finger.tap(ivyPairing.findViewById(R.id.buttonGreenLightIsOnIvyVibratingVideo));
        shown = waitForScreen(ivyPairing, 400, app.onboarding.ivy.LockedIvyScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof app.onboarding.ivy.LockedIvyScreen);

        assertTrue(CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first().isEmpty());
        assertFalse(time.received().contains("clrSet"));
        assertFalse(ivy.received().contains("clrSet"));
    }

    /** An account registered at the server and logged in there: its access token. */
    private static String ownerToken(String email) throws Exception {
        assertEquals(200, call("you-ms/api/v2/users/register", null, "{\"email\":\"" + email + "\",\"password\":\"secret-1\"}").getResponseCode());
        String basic = java.util.Base64.getEncoder().encodeToString((email + ":secret-1").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return call("auth-ms/token/get", "Basic " + basic, "{}").getHeaderField("x-access-token");
    }

    private static java.net.HttpURLConnection call(String path, String authorization, String body) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        if (authorization != null) post.setRequestProperty("Authorization", authorization);
        try (java.io.OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return post;
    }
}
