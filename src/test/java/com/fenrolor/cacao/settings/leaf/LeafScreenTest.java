package com.fenrolor.cacao.settings.leaf;

import static com.fenrolor.cacao.settings.SettingsFlowActivityTest.idle;
import static com.fenrolor.cacao.settings.SettingsFlowActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AlertDialog;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.di.AppComponent2;

import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.data.processor.models.LeafPosition;

import java.nio.ByteBuffer;

import org.joda.time.DateTime;

import flow.Flow;
import standin.device.StandInDevice;
import sync.SyncAdapterTest;

/**
 * B10 device settings: unpairing a Leaf from its settings screen unassigns it at the server
 * (SyncAdapter's UNPAIR_LEAF) and removes it from the phone.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class LeafScreenTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /** A Leaf whose coin cell reads 2900 mV, with 100 steps recorded an hour after a time mark two hours ago. */
    private static final StandInDevice device = new StandInDevice("Leaf", "C4:7C:8D:6A:01:02", "LEAF", "123456", "CS10947g10", "A2", 2900, 0x23400,
            ByteBuffer.allocate(32).putInt((int) (System.currentTimeMillis() / 60000 - 120) * 60).putInt(0x8000003C).putInt(0x12000064)
                    .putInt(0xFFFFFFFF).putLong(-1).putLong(-1).array());

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device);

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * B10 for a synced Leaf, opened from the hub's device row: its battery (from the synced
     * reading) and last sync show; a new name is kept in its settings; a new wear position during
     * activity is kept and, the Leaf away, reaches it on the next sync as the position's pre-walk rule; then
     * unpaired, it is gone from the phone and the server.
     */
    @Test
    public void syncedLeafShowsBatteryAndLastSyncKeepsNameAndWearPositionAndUnpairs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        SignedInUser.signUp("leafer@example.com", "secret-1");
        // assigned at the server under the id pairing stores, and its settings row as pairing stores the server's answer
        // (LeafService.insertLeaf)
        Leaf assigned = JsonMapper.getMapper().readValue(SyncAdapterTest.otherPhone("leafer@example.com", "POST",
                "devices-ms/leafs", "{\"id\":\"leaf-1\",\"btDeviceAddress\":\"C47C8D6A0102\"}"), Leaf.class);
        Leaf leaf = DeviceSyncJobTest.pairedLeaf(device.address);
        long settings = component.leafUserSettingsRepository().insert(assigned.getLeafUserSettings(), CacaoContract.SyncStatus.SYNCED, leaf.getId());
        component.leafRepository().update(LeafRepository.leafUserSettings(leaf.getId(), settings, CacaoContract.SyncStatus.SYNCED));
        DeviceSyncJobTest.hostBindsLeafService();
        assertEquals(DeviceSyncTask.SUCCESS, DeviceSyncJobTest.sync(leaf).status());
        // past onboarding's first sync, so the unpair's sync uploads the Leaf's synced data too
        SyncAdapterTest.firstSync(app);
        SettingsFlowActivity activity = Robolectric.buildActivity(SettingsFlowActivity.class,
                SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get();
        // the hub's device list and each device row's tappable part share an id
        ViewGroup devices = activity.findViewById(R.id.device_container);
        for (int wait = 0; wait < 100 && devices.getChildCount() == 0; wait++) idle();
        Finger.tap(devices.getChildAt(0).findViewById(R.id.device_container));
        idle();
        View screen = shown(activity);
        for (int wait = 0; wait < 100 && text(screen, R.id.battery_level_percent).isEmpty(); wait++) idle();

        assertEquals("42%", text(screen, R.id.battery_level_percent));
        Leaf synced = component.leafRepository().get(LeafRepository.byId(leaf.getId())).toBlocking().first();
        assertEquals(CacaoUtils.formatDateOrDash(app, new DateTime(synced.getLeafLastSynced())), text(screen, R.id.last_synced_value));

        Finger.tap(screen.findViewById(R.id.name));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(" Running Leaf ");
        Finger.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Running Leaf", text(screen.findViewById(R.id.name), R.id.value));
        Finger.tap(screen.findViewById(R.id.during_activity));
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(3, true);
        Finger.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        LeafUserSettings stored = null;
        for (int wait = 0; wait < 100 && (stored == null || stored.getActivityPosition() != LeafPosition.BRACELET); wait++) {
            idle();
            stored = component.leafUserSettingsRepository().get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leaf.getId(), null)).toBlocking().first();
        }

        assertEquals("Running Leaf", stored.getName());
        assertEquals(LeafPosition.BRACELET, stored.getActivityPosition());
        int before = device.received().size();
        assertEquals(DeviceSyncTask.SUCCESS, DeviceSyncJobTest.sync(leaf).status());
        // the bracelet's pre-walk rule (the firmware settings' 5; the general rule 3 went before)
        assertTrue(device.received().subList(before, device.received().size()).contains("pwalk05"));

        Finger.tap(screen.findViewById(R.id.unpair));
        idle();
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        for (int wait = 0; wait < 300 && Flow.get(activity).getHistory().top() instanceof LeafScreen; wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(String.valueOf((Object) Flow.get(activity).getHistory().top()), Flow.get(activity).getHistory().top() instanceof SettingsScreen);
        assertTrue(component.leafService().getAllSorted().toBlocking().first().isEmpty());
        assertEquals("[]", new ObjectMapper().readTree(SyncAdapterTest.otherPhone("leafer@example.com", "GET",
                "devices-ms/leafs", null)).get("content").toString());
    }

    @Test
    public void unpairConfirmedUnassignsTheLeafAtTheServerAndRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.signUp("unpair@example.com", "secret-1");
        // the Leaf the backend's data knows, assigned to the user and stored as pairing stores it
        String assigned = SyncAdapterTest.otherPhone("unpair@example.com", "POST", "devices-ms/leafs", "{\"btDeviceAddress\":\"C4BE84000001\"}");
        Leaf leaf = new Leaf();
        leaf.setType("LFA");
        leaf.setTitle("Leaf");
        leaf.setServerId(new ObjectMapper().readTree(assigned).get("id").asText());
        leaf.setPassword("654321");
        leaf.setBtDeviceAddress("C4BE84000001");
        long id = CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED);
        SettingsFlowActivity activity = Robolectric.buildActivity(SettingsFlowActivity.class,
                SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get();
        // as the hub's device row opens it
        Flow.get(activity).set(LeafScreen.create(id));
        ShadowLooper.idleMainLooper();

        Finger.tap(activity.findViewById(R.id.unpair));
        ShadowLooper.idleMainLooper();
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        for (int wait = 0; wait < 300 && Flow.get(activity).getHistory().top() instanceof LeafScreen; wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertTrue(Flow.get(activity).getHistory().top() instanceof SettingsScreen);
        assertTrue(CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first().isEmpty());
        // the server lists no device of the user any more
        assertEquals("[]", new ObjectMapper().readTree(SyncAdapterTest.otherPhone("unpair@example.com", "GET",
                "devices-ms/leafs", null)).get("content").toString());
    }
}
