package com.fenrolor.cacao.leaf.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.leaf.connect.LeafConnection;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.device.StandInDevice;
import standin.device.StandInGatt;

/** B9, a Leaf's firmware update from its update screen: the app's OtaService runs it through Nordic DFU against the stand-in Leaf. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = StandInGatt.LegacyScan.class)
public class OtaActivityTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    private static final StandInDevice device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, new byte[0])
            .flashes("CS10947g11");
    private HttpServer files;

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device);

    @After
    public void tearDown() {
        if (files != null) files.stop(0);
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void leafIsFlashedAndTheScreenShowsTheUpdateDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the new firmware's image, where the firmware settings say it can be downloaded
        byte[] image = new byte[200];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/firmware/CS10947g11.bin", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        files.start();
        LeafFwSettings newer = new LeafFwSettings();
        newer.setFwVersionName("CS10947g11");
        newer.setFwVersionDate(new Date(System.currentTimeMillis() + 86400000));
        newer.setFwDownloadUrl("http://127.0.0.1:" + files.getAddress().getPort() + "/firmware/CS10947g11.bin");
        newer.setFwChecksum(com.google.common.hash.Hashing.md5().hashBytes(image).toString());
        newer.setDescription("Steadier step counting");
        newer.setPreWalkRule(3);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(device);
        DeviceSyncJobTest.hostBindsLeafService();
        Leaf leaf = DeviceSyncJobTest.pairedLeaf(ADDRESS, newer);
        // the app's Leaf service is bound, as its earlier syncs left it
        CacaoApplication.CacaoApplicationHolder.getComponent().leafConnection().connect();
        runMainLooperUntil(() -> LeafConnection.currentBinder() != null);

        // as Settings opens the update its device notice offers
        Activity activity = Robolectric.buildActivity(OtaActivity.class,
                OtaActivity.createIntent(app, leaf.getId(), newer.getId(), DeviceType.LEAF)).setup().get();
        runMainLooperUntil(() -> activity.findViewById(R.id.start_flashing).getVisibility() == View.VISIBLE);
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS);
        activity.findViewById(R.id.start_flashing).performClick();
        ShadowLooper.idleMainLooper();
        Intent enable = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        // the system starts the update service the screen asked for
        runMainLooperUntil(() -> started(app) != null);
        Intent update = started(app);
        Robolectric.buildService(OtaService.class, update).create().startCommand(0, 1);
        runMainLooperUntil(() -> activity.findViewById(R.id.process_completed).getVisibility() == View.VISIBLE);

        // the done state, the Leaf told to update and flashed, and its new firmware stored
        assertEquals(app.getString(2131952939), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(device.received().contains("otA0"));
        assertEquals("FW:CS10947g11", device.revision());
        runMainLooperUntil(() -> "CS10947g11".equals(firmwareOf(leaf)));
        assertEquals("CS10947g11", firmwareOf(leaf));
    }

    private static String firmwareOf(Leaf leaf) {
        Leaf stored = CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository()
                .get(LeafRepository.byIdOrDefault(leaf.getId(), null)).toBlocking().first();
        return stored.getCurrentFwVersion() == null ? null : stored.getCurrentFwVersion().getLeafFwSettings().getFwVersionName();
    }

    private static Intent started(Application app) {
        return shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> OtaService.class.getName().equals(intent.getComponent().getClassName())).findFirst().orElse(null);
    }

    /** The Bluetooth stack and the update's broadcasts call back on the main looper: it runs while the test waits. */
    static void runMainLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 600 && !done.getAsBoolean(); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }
}
