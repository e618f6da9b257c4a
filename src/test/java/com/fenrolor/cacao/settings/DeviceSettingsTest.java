/*
 * Tests the device rows of the Settings hub for a Time, an Ivy and a Spring. Each test stores
 * devices the way pairing does, on the backend and locally, then opens the hub with hub, which
 * waits until the live list holds the expected number of rows. openRow opens a row and returns the
 * screen shown, and the test checks the Flow key, the battery and the last sync. rename answers
 * the name dialog and the test reads the name back from where it is kept. Unpair returns to the
 * hub, and waitForHub polls the Flow until the hub's key is on top again. idle and shown come from
 * SettingsFlowActivityTest, so these helpers depend on how that class waits and on what it treats
 * as the shown screen.
 */
package com.fenrolor.cacao.settings;

import static com.fenrolor.cacao.settings.SettingsFlowActivityTest.idle;
import static com.fenrolor.cacao.settings.SettingsFlowActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.di.AppComponent2;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.DbReferences;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.device.BatteryStatus;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.settings.ivy.IvyScreen;
import com.fenrolor.cacao.settings.spring.SpringScreen;
import com.fenrolor.cacao.settings.time.TimeScreen;
import com.fenrolor.cacao.spring.model.Spring;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.JsonMapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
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
import sync.SyncAdapterTest;

/**
 * B10 device settings of a Time, an Ivy and a Spring, each opened from its row in the Settings hub:
 * the battery and last sync shown, a rename kept where the device's name is read, and unpair.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class DeviceSettingsTest {
    // A JUnit class rule, so both tests and the other-phone requests reach the same backend.
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    // Throws ClassCastException if the id names a view that is not a TextView.
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The hub with its device rows; the list and each row's tappable part share an id. */
    private SettingsFlowActivity hub(int rows) throws InterruptedException {
        // Robolectric's setup runs the activity up to resumed, so the live query behind the device
        // list can start.
        SettingsFlowActivity activity = Robolectric.buildActivity(SettingsFlowActivity.class,
                SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get();
        ViewGroup devices = activity.findViewById(R.id.device_container);
        // Up to 100 idle rounds until at least rows rows appear; on timeout the hub is returned
        // anyway, and a missing row then fails later in openRow.
        for (int wait = 0; wait < 100 && devices.getChildCount() < rows; wait++) idle();
        return activity;
    }

    private static View openRow(SettingsFlowActivity activity, int row) throws InterruptedException {
        // the hub's rows come from a live query: a hub shown again fills its list a moment later
        ViewGroup devices = activity.findViewById(R.id.device_container);
        for (int wait = 0; wait < 100 && devices.getChildCount() <= row; wait++) idle();
        // Searched from the row rather than from the activity, so it finds that row's tappable
        // part instead of the list, which has the same id.
        devices.getChildAt(row).findViewById(R.id.device_container).performClick();
        idle();
        return shown(activity);
    }

    private static void rename(View screen, String name) throws InterruptedException {
        screen.findViewById(R.id.name).performClick();
        idle();
        // The latest dialog is taken to be the one the name tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        // The positive button submits the typed name; the idle lets the save run before the caller
        // reads it back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void waitForHub(SettingsFlowActivity activity) throws InterruptedException {
        // Up to 300 rounds of 100 ms, about 30 s; it returns quietly on timeout, so each caller
        // asserts the hub key itself.
        for (int wait = 0; wait < 300 && !(Flow.get(activity).getHistory().top() instanceof SettingsScreen); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void timeAndIvyShowTheirSyncKeepANewNameAndUnpair() throws Exception {
        SignedInUser.signUp("wearer@example.com", "secret-1");
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        DateTime synced = DateTime.now().minusHours(3);
        // the Ivy and the Time the backend's data knows, last synced 3 hours ago (the server has that time too), as
        // pairing stores them: assigned at the server, its answer (with the user settings) kept by LeafService.insertLeaf
        for (String address : new String[] {"C4BE84000002", "C4BE84000003"}) {
            // Only the address and last sync are sent; the backend's answer supplies the rest of
            // the Leaf, including the user settings.
            Map<String, Object> assigned = new HashMap<>();
            assigned.put("btDeviceAddress", address);
            assigned.put("leafLastSynced", synced.toDate());
            // The backend's reply to the POST is read as the Leaf, which is the form pairing
            // stores locally.
            Leaf leaf = JsonMapper.getMapper().readValue(SyncAdapterTest.otherPhone("wearer@example.com", "POST", "devices-ms/leafs",
                    JsonMapper.toJson(assigned)), Leaf.class);
            // Blocking on the insert makes both devices stored before the hub is opened.
            component.leafService().insertLeaf(leaf, CacaoContract.SyncStatus.SYNCED).toBlocking().first();
        }
        // Waits for two rows, one for each stored device.
        SettingsFlowActivity activity = hub(2);

        // Each pass opens row 0 and unpairs it, so the second pass meets the device left over; the
        // leaf taken is the first in sorted order, which the test expects to match the first row.
        for (int row = 0; row < 2; row++) {
            Leaf leaf = component.leafService().getAllSorted().toBlocking().first().get(0);
            View screen = openRow(activity, 0);
            Object key = Flow.get(activity).getHistory().top();
            // The expected key is built from the same leaf id, so a row that opened another
            // device's screen fails here.
            assertEquals(leaf.isTypeTime() ? TimeScreen.create(leaf.getId()) : IvyScreen.create(leaf.getId()), key);
            // no battery reading synced yet: full
            assertEquals("100%", text(screen, leaf.isTypeTime() ? R.id.batteryLevelPercent : R.id.battery_level_percent));
            // Synced three hours ago and formatted with formatDateOrDash; a Time shows it in one
            // view and an Ivy shows it in its subtitle.
            assertEquals(CacaoUtils.formatDateOrDash(app, synced), text(screen, leaf.isTypeTime() ? R.id.ivyEarlySaved : R.id.subtitle));
            rename(screen, leaf.isTypeTime() ? "Work Time" : "Night Ivy");
            // The new name is read from the leaf's user settings by leaf id, not from the screen.
            assertEquals(leaf.isTypeTime() ? "Work Time" : "Night Ivy", component.leafUserSettingsRepository()
                    .get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leaf.getId(), null)).toBlocking().first().getName());

            Finger.tap(screen.findViewById(R.id.unpair));
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitForHub(activity);
            assertTrue(Flow.get(activity).getHistory().top() instanceof SettingsScreen);
            // Worked through: one device is left after the first pass and none after the second.
            assertEquals(1 - row, component.leafService().getAllSorted().toBlocking().first().size());
        }
        // the server lists no device of the user any more
        assertEquals("[]", new ObjectMapper().readTree(SyncAdapterTest.otherPhone("wearer@example.com", "GET",
                "devices-ms/leafs", null)).get("content").toString());
    }

    @Test
    public void springShowsItsBatteryAndSyncKeepsANewNameAndUnpairs() throws Exception {
        SignedInUser.signUp("drinker@example.com", "secret-1");
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        String uid = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();
        DateTime synced = DateTime.now().minusHours(2);
        // assigned through the command queue, as pairing does; the server keeps it among the user's connected devices
        SyncAdapterTest.await(component.springService().assign(uid, "spring-7").toObservable().materialize());
        Map<String, Object> bottle = new HashMap<>();
        bottle.put("bluetoothAddress", "C4BE84000004");
        bottle.put("title", "Spring");
        bottle.put("hardwareRevision", "B1");
        bottle.put("serialNumber", "SP0007");
        bottle.put("firmwarePackageBuild", 10);
        bottle.put("lastSyncDate", synced.getMillis());
        // The bottle's fields are written under the user's spring node, where the hub and the
        // spring screen read them.
        DbReferences.Spring.INSTANCE.spring(uid, "spring-7").setValue(bottle);
        // the readings its sync stored: 2900 mV
        component.springRepository().saveBatteryStatuses("spring-7", Arrays.asList(new BatteryStatus(synced.getMillis(), 2900)));
        SettingsFlowActivity activity = hub(1);

        View screen = openRow(activity, 0);
        assertEquals(SpringScreen.create("spring-7"), Flow.get(activity).getHistory().top());
        // The battery text fills in after the screen opens, so up to 100 idle rounds wait for it
        // to be non-empty.
        for (int wait = 0; wait < 100 && text(screen, R.id.battery_percentage).isEmpty(); wait++) idle();
        assertEquals("42%", text(screen, R.id.battery_percentage));
        // The Spring's date uses formatDateOrFailed, unlike the dash format of the Time and Ivy.
        assertEquals(CacaoUtils.formatDateOrFailed(app, synced), text(screen, R.id.subtitle));
        // The spaces are there to check that the stored title comes out trimmed, which the next
        // line waits for.
        rename(screen, " Office Spring ");
        // await on the filtered stream returns only once the stored title is the trimmed name; the
        // address check then shows that the rest of the bottle's data is still there.
        Spring stored = SyncAdapterTest.await(component.springRepository().spring("spring-7").filter(spring -> "Office Spring".equals(spring.value().title())));
        assertEquals("C4BE84000004", stored.value().bluetoothAddress());

        // No confirmation dialog is answered here, unlike the Time and Ivy.
        screen.findViewById(R.id.unpair).performClick();
        waitForHub(activity);
        assertTrue(Flow.get(activity).getHistory().top() instanceof SettingsScreen);
        // and says nothing of a failure
        assertNotEquals(app.getString(R.string.spring_unpair_failed), ShadowToast.getTextOfLatestToast());
        // the command queue let it go: the bottle has no owner, and the hub lists it no more
        assertNull(SyncAdapterTest.await(com.fenrolor.cacao.util.firebase.RxFirebase.observeValue(
                FirebaseDatabase.getInstance().getReference("v0/data/devices/spring-7/owner"))).getValue());
        ViewGroup devices = activity.findViewById(R.id.device_container);
        // The hub's list follows the live query, so it takes some idle rounds to drop the unpaired
        // bottle.
        for (int wait = 0; wait < 100 && devices.getChildCount() > 0; wait++) idle();
        assertEquals(0, devices.getChildCount());
    }
}
