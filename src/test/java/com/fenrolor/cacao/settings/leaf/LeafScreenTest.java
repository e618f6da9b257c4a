package com.fenrolor.cacao.settings.leaf;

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
import com.fenrolor.cacao.start.SignedInUser;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import flow.Flow;
import standin.backend.BackendServer;
import sync.SyncAdapterTest;

/**
 * B10 device settings: unpairing a Leaf from its settings screen unassigns it at the server
 * (SyncAdapter's UNPAIR_LEAF) and removes it from the phone. A sandbox of its own: the host sync
 * manager's finished syncs are a static of the sandbox.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class},
        instrumentedPackages = "com.fenrolor.cacao.settings.leaf.inactivityalert")
public class LeafScreenTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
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

        activity.findViewById(R.id.unpair).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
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
