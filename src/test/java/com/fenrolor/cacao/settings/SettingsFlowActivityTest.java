/*
 * Drives the settings activity of the booted app against a running backend, signing up a fresh
 * user with a metric profile before each test and opening the activity on the settings hub key.
 * Each test taps rows, fills dialogs and switches, then checks the result through the Flow
 * history, the intents the activity started, stored preferences, the local database or the server
 * itself. Every step follows the same order: act, call idle() so background results reach the main
 * looper, then inspect. click() also returns to the hub, so rows can be checked one after another,
 * and storeDevices seeds device and firmware rows before the activity opens. shown() and idle()
 * are public and static so other settings tests can reuse them.
 */
package com.fenrolor.cacao.settings;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import auth.AccountUtils;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalActivity;
import com.fenrolor.cacao.legal.ReproductiveHealthLegalActivity;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.settings.goals.SleepGoalScreen;
import com.fenrolor.cacao.settings.integrations.IntegrationsScreen;
import com.fenrolor.cacao.settings.ivy.IvyScreen;
import com.fenrolor.cacao.settings.ivy.IvyView;
import com.fenrolor.cacao.settings.leaf.LeafScreen;
import com.fenrolor.cacao.settings.leaf.LeafView;
import com.fenrolor.cacao.settings.legal.LegalScreen;
import com.fenrolor.cacao.settings.profile.ProfileScreen;
import com.fenrolor.cacao.settings.profile.ProfileView;
import com.fenrolor.cacao.settings.programcontent.ProgramContentScreen;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen;
import com.fenrolor.cacao.settings.time.TimeScreen;
import com.fenrolor.cacao.settings.time.TimeView;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.util.PreferenceUtils;

import flow.Flow;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I47 settings hub (rows, mail opt-in, sign-out), I48 profile, C15 sync settings and the device settings views, in the booted app. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class SettingsFlowActivityTest {
    /**
     * One backend for the whole class: it starts before the first test and serves every sign-up
     * and the direct log-in request below.
     */
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();
    /**
     * Set in signIn before each test; every helper and assertion reads it.
     */
    private Application app;

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so each test starts already signed in.
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setName("Ana");
        // nanoTime keeps every sign-up address distinct, since all tests share the one class-wide
        // backend.
        user.setEmail("ana" + System.nanoTime() + "@example.com");
        // The password-change tests type this as the old password, so the two must match.
        user.setPassword("secret1");
        UserConfig config = new UserConfig();
        config.setWeight(new BigDecimal("60"));
        config.setWeightMeasure(UserConfig.WeightMeasure.kg);
        config.setHeight(new BigDecimal("170"));
        config.setHeightMeasure(UserConfig.HeightMeasure.cm);
        // Kilometres here, so the profile test's switch to miles is a real change.
        config.setDistanceMeasure(UserConfig.DistanceMeasure.km);
        user.setUserConfig(config);
        SignedInUser.signUp(user);
    }

    /**
     * The key the flow shows now; after a row that only starts an activity, it stays the hub key.
     */
    private static Object top(SettingsFlowActivity activity) {
        return Flow.get(activity).getHistory().top();
    }

    /** The screen the settings flow shows. */
    public static View shown(SettingsFlowActivity activity) {
        // The flow puts the view for the top key as the content root's only child, so the casts
        // below depend on index 0 being that view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The main looper run for a while, 20 ms apart: the app's background answers reach it meanwhile. */
    public static void idle() throws InterruptedException {
        // Ten rounds of about 20 ms, roughly 200 ms in all; callers that wait for slower answers
        // call idle() again in their own bounded loops.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private SettingsFlowActivity openSettings() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the hub view is attached
        // before anything is tapped.
        ActivityController<SettingsFlowActivity> controller = Robolectric.buildActivity(SettingsFlowActivity.class,
                SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup();
        // Lets the hub's first data load finish before its rows are looked up.
        idle();
        return controller.get();
    }

    /** Clicks the row, returns the key it set (or the activity it started) and goes back to the hub. */
    private Object click(SettingsFlowActivity activity, int id) throws InterruptedException {
        // The click's result is read only after idle(), since rows may open their screen or
        // activity asynchronously.
        activity.findViewById(id).performClick();
        idle();
        Object key = top(activity);
        // getNextStartedActivity removes the intent it returns, so a later click never sees this
        // row's intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Pops only when the click moved away from the hub. Example: clicking privacy on
        // LegalScreen leaves LegalScreen on top and starts a browser intent; the pop then lands
        // back on the hub and the intent is returned.
        if (!(key instanceof SettingsScreen)) Flow.get(activity).goBack();
        idle();
        // A started activity wins over the key, because the key is then only the screen the click
        // came from.
        return started != null ? started : key;
    }

    @Test
    public void settingsRowsOpenWhatTheirCodeOpensAndSignOutClosesTheHub() throws Exception {
        SettingsFlowActivity activity = openSettings();
        SettingsView view = (SettingsView) shown(activity);
        // The hub shows the account's email and the name set in signIn.
        assertEquals(AccountUtils.getUserEmail(app), view.email.getText().toString());
        assertEquals("Ana", ((android.widget.TextView) view.profile.findViewById(R.id.label)).getText().toString());

        // Rows are found by raw id or by R.id; every call leaves the hub on top for the next one.
        assertTrue(click(activity, 2131363364) instanceof ProfileScreen);
        assertTrue(click(activity, 2131363730) instanceof SyncSettingsScreen);
        // Both activity goal rows open the same screen type, told apart by the goal name in the
        // key, so whole keys are compared.
        assertEquals(ActivityGoalScreen.create("active_min_per_day"), click(activity, 2131361886));
        assertEquals(ActivityGoalScreen.create("steps_per_day"), click(activity, 2131363672));
        assertTrue(click(activity, 2131363602) instanceof SleepGoalScreen);
        assertTrue(click(activity, 2131363064) instanceof MeditationGoalScreen);
        assertTrue(click(activity, 2131363689) instanceof SubscriptionInfoScreen);
        assertTrue(click(activity, R.id.integrations) instanceof IntegrationsScreen);
        // Legal's privacy row opens the policy at its https address
        activity.findViewById(R.id.legal).performClick();
        idle();
        assertTrue(top(activity) instanceof LegalScreen);
        // This click goes back from Legal to the hub, ready for the next row.
        assertEquals("https", ((Intent) click(activity, R.id.privacy)).getData().getScheme());
        assertEquals(DeviceSelectionFlowActivity.class.getName(), ((Intent) click(activity, R.id.add_tracker)).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, ((Intent) click(activity, R.id.tell_friends)).getAction());
        Intent help = (Intent) click(activity, R.id.help);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https", help.getData().getScheme());
        // The two program content rows differ only in the boolean their keys carry.
        assertEquals(ProgramContentScreen.create(false), click(activity, 2131363365));
        assertEquals(ProgramContentScreen.create(true), click(activity, R.id.diet_content));
        assertEquals(TailoredGoalActivity.class.getName(), ((Intent) click(activity, 2131364157)).getComponent().getClassName());
        // No reproductive-health consent stored yet: the row opens the consent first.
        assertEquals(ReproductiveHealthLegalActivity.class.getName(), ((Intent) click(activity, 2131363436)).getComponent().getClassName());

        // Mail opt-in: stored for the user where the row reads it back from.
        view.mailSubscription.performClick();
        // A one-slot array lets the lambdas store the result, either the subscription or the
        // error.
        Object[] mail = new Object[1];
        // The filter skips values until a non-null subscription with promo set arrives, so first()
        // completes only once the tap has been stored.
        CacaoApplication.CacaoApplicationHolder.getComponent().legalRepository().getMailSubscription()
                .filter(m -> m != null && m.getPromo()).first().subscribe(m -> mail[0] = m, e -> mail[0] = e);
        // Up to 20 idle() rounds, about 4 s, or less once the slot is filled.
        for (int i = 0; i < 20 && mail[0] == null; i++) idle();
        // The instanceof check also fails if the slot holds an error.
        assertTrue(mail[0] instanceof com.fenrolor.cacao.data.model.MailSubscription);
        assertTrue(view.mailSubscription.isChecked());

        // Sign-out asks for confirmation; the dialog's positive button is pressed below.
        view.signOut.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The account is gone once the confirmed sign-out has run.
        assertFalse(AccountUtils.hasAccount(app));
        // onResume is called by hand because the activity stays resumed in the test; in that call
        // it notices the missing account and finishes.
        activity.onResume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileChangesAreStoredLocallyAndThePasswordAtTheServer() throws Exception {
        SettingsFlowActivity activity = openSettings();
        // The profile row, by the same raw id that click() checks for ProfileScreen.
        activity.findViewById(2131363364).performClick();
        idle();
        View profile = shown(activity);
        assertTrue(profile instanceof ProfileView);
        // Each profile row holds its current value in a child with the id value.
        assertEquals("Ana", ((TextView) profile.findViewById(R.id.name).findViewById(R.id.value)).getText().toString());

        profile.findViewById(R.id.name).performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Bea");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // toBlocking().first() waits for the repository's first emission, so the local database is
        // read directly.
        UserRepository users = CacaoApplication.CacaoApplicationHolder.getComponent().userRepository();
        assertEquals("Bea", users.query(UserRepository.withIdJoinUserConfig(users.getLoggedInUserId())).toBlocking().first().get(0).getName());

        // Units: miles in the local user config; ounces in the user's settings, which the row shows back.
        profile.findViewById(R.id.distance_units).performClick();
        idle();
        AlertDialog units = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) units.findViewById(R.id.distance_miles)).setChecked(true);
        units.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(UserConfig.DistanceMeasure.mi, users.query(UserRepository.withIdJoinUserConfig(users.getLoggedInUserId())).toBlocking().first().get(0).getUserConfig().getDistanceMeasure());
        profile.findViewById(R.id.hydration_units).performClick();
        idle();
        units = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) units.findViewById(R.id.hydration_ounce)).setChecked(true);
        units.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView hydration = profile.findViewById(R.id.hydration_units).findViewById(R.id.value);
        // Polls up to 20 idle() rounds until the hydration row shows the ounce string.
        for (int i = 0; i < 20 && !app.getString(R.string.ounce).equals(hydration.getText().toString()); i++) idle();
        assertEquals(app.getString(R.string.ounce), hydration.getText().toString());

        profile.findViewById(R.id.change_password).performClick();
        idle();
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText("secret1");
        ((EditText) dialog.findViewById(R.id.password)).setText("secret22");
        // The change is sent to the server; its answer shows up as the message of a new alert
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String success = app.getString(R.string.passwordSuccess);
        // Up to 50 idle() rounds, about 10 s. String.valueOf turns a null message into "null", so
        // a dialog that has no message yet cannot throw here.
        for (int i = 0; i < 50 && !success.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) idle();
        assertEquals(success, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The server now takes the new password at log-in.
        java.net.HttpURLConnection login = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "auth-ms/token/get").openConnection();
        // A direct token request with HTTP Basic credentials, the account email and the new
        // password Base64-encoded, sent apart from the app.
        login.setRequestMethod("POST");
        login.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString((AccountUtils.getUserEmail(app) + ":secret22").getBytes()));
        login.setDoOutput(true);
        login.getOutputStream().write("{}".getBytes());
        // A 200 response means the server accepted the new password.
        assertEquals(200, login.getResponseCode());
    }

    /** I48: a password change that the server refuses (a wrong old password) says that it failed. */
    @Test
    public void aRefusedPasswordChangeSaysThatItFailed() throws Exception {
        // Same path as above, but with an old password that does not match the one from signIn.
        SettingsFlowActivity activity = openSettings();
        activity.findViewById(2131363364).performClick();
        idle();
        shown(activity).findViewById(R.id.change_password).performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText("wrong1");
        ((EditText) dialog.findViewById(R.id.password)).setText("secret22");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String failed = app.getString(R.string.password_change_failed);
        // Waits for the failure message in the same way, up to 50 idle() rounds.
        for (int i = 0; i < 50 && !failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) idle();
        assertEquals(failed, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Paired devices as the server sync leaves them: firmware settings this app version supports, and a row per device. */
    private void storeDevices(String[] firmwares, String... typeTitleAddress) {
        // One SqlBrite instance is shared by the two repositories built below.
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        java.util.List<LeafFwSettings> supported = new java.util.ArrayList<>();
        for (String firmware : firmwares) {
            LeafFwSettings settings = new LeafFwSettings();
            settings.setFwVersionName(firmware);
            settings.setFwVersionDate(new java.util.Date());
            // The id returned by insert is set back on the object, so the version's compatible
            // list refers to stored rows.
            settings.setId(new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), app, brite).insert(settings, CacaoContract.SyncStatus.SYNCED));
            supported.add(settings);
        }
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        version.setCompatibleLeafFwSettings(supported);
        // The stored client version lists every firmware passed in as compatible.
        new AppClientVersionRepository(rx.schedulers.Schedulers.io(), app, brite).insert(version, CacaoContract.SyncStatus.SYNCED);
        // Arguments come in triples of type, title and address; for example "IVY", "Ivy",
        // "C0FFEE000001" makes one device. A length that is not a multiple of three makes the
        // index i + 1 or i + 2 fail.
        for (int i = 0; i < typeTitleAddress.length; i += 3) {
            Leaf leaf = new Leaf();
            leaf.setType(typeTitleAddress[i]);
            leaf.setTitle(typeTitleAddress[i + 1]);
            // The title is also used as the device's server id.
            leaf.setServerId(typeTitleAddress[i + 1]);
            leaf.setBtDeviceAddress(typeTitleAddress[i + 2]);
            CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED);
        }
    }

    @Test
    public void syncSettingsSwitchesAreStoredUnderTheNamesTheirReadersReadAndAnIvyOwnerSeesSyncOnStart() throws Exception {
        // An Ivy as pairing stores it: the type the server answers for its address (IVY).
        storeDevices(new String[] {"HR-1.220302561"}, "IVY", "Ivy", "C0FFEE000001");
        SettingsFlowActivity activity = openSettings();
        // The row that the first test expects to open SyncSettingsScreen.
        View row = activity.findViewById(2131363730);
        // The row becomes visible only after the stored devices have loaded, so the test polls for
        // up to 20 idle() rounds.
        for (int i = 0; i < 20 && row.getVisibility() != View.VISIBLE; i++) idle();
        assertEquals(View.VISIBLE, row.getVisibility());
        com.fenrolor.cacao.start.Finger.tap(row);
        idle();
        // no code reveals or reads the auto-sync row
        assertEquals(View.GONE, shown(activity).findViewById(R.id.auto_sync).getVisibility());
        View location = shown(activity).findViewById(R.id.location);
        assertEquals(View.VISIBLE, location.getVisibility());
        // The location switch defaults to on, so reading false shows that the tap wrote the
        // preference.
        com.fenrolor.cacao.start.Finger.tap(location);
        // BluetoothPermissionManager reads it before a device sync (on unless turned off).
        assertFalse(PreferenceUtils.getBooleanWithDefault(app, "key_check_location_before_leaf_sync", true));
        View syncOnStart = shown(activity).findViewById(R.id.sync_on_start);
        // The sync-on-start row appears later than the location row, so the test waits for it in
        // the same way.
        for (int i = 0; i < 20 && syncOnStart.getVisibility() != View.VISIBLE; i++) idle();
        assertEquals(View.VISIBLE, syncOnStart.getVisibility());
        // This one defaults to off, so true after the tap shows the write.
        com.fenrolor.cacao.start.Finger.tap(syncOnStart);
        // HomeActivity.subscribeSyncOnStart reads it as Home starts.
        assertTrue(PreferenceUtils.getBooleanWithDefault(app, "key_sync_on_start", false));
    }

    @Test
    public void deviceSettingsViewsShowForTheKeysTheHubRowsSet() throws Exception {
        // Three firmware names and three devices with the types LCA, TME and LFA.
        storeDevices(new String[] {"HR1.0", "TM1.0", "CS10947g10"},
                "LCA", "Ivy", "C0FFEE000001", "TME", "Time", "C0FFEE000002", "LFA", "Leaf", "C0FFEE000003");
        SettingsFlowActivity activity = openSettings();
        // A LinkedHashMap keeps device order. Equal keys would merge into one entry, which the
        // size check below would catch.
        java.util.Map<Object, Class<?>> keys = new java.util.LinkedHashMap<>();
        for (Leaf leaf : CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first()) {
            // As SettingsPresenter.openLeafSettings picks the key for a device row.
            if (leaf.isTypeTime()) keys.put(TimeScreen.create(leaf.getId()), TimeView.class);
            else if (leaf.isTypeIvy()) keys.put(IvyScreen.create(leaf.getId()), IvyView.class);
            else keys.put(LeafScreen.create(leaf.getId()), LeafView.class);
        }
        // Three entries means every device produced its own key.
        assertEquals(3, keys.size());
        for (java.util.Map.Entry<Object, Class<?>> key : keys.entrySet()) {
            // The key is pushed straight onto the flow history, the same as a device row tap would
            // do.
            Flow.get(activity).set(key.getKey());
            idle();
            View device = shown(activity);
            // The exact class is compared, so a subclass of the expected view would fail.
            assertEquals(key.getValue(), device.getClass());
            // The unpair row's text takes the colour resource its view names.
            TextView unpair = device.findViewById(R.id.unpair).findViewById(R.id.label);
            assertEquals(ContextCompat.getColor(app, R.color.text_destructive), unpair.getCurrentTextColor());
            // Back to the hub before the next key is pushed.
            Flow.get(activity).goBack();
            idle();
        }
    }
}
