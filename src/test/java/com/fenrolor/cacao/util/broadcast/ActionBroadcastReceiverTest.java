package com.fenrolor.cacao.util.broadcast;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.device.StandInDevice;
import sync.SyncAdapterTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I52: the diagnostics actions send the database and the log to the backend. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, ActionBroadcastReceiverTest.HostEnvironment.class})
public class ActionBroadcastReceiverTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /** A Leaf near the phone: its sync is logged, as the Bluetooth traffic the log file keeps. */
    private static final StandInDevice LEAF = new StandInDevice("Leaf", "C4:7C:8D:6A:01:05", "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(LEAF);

    /** The device's file system, where the app's data directory is /data/data/<package>. */
    @Implements(Environment.class)
    public static class HostEnvironment extends ShadowEnvironment {
        @Implementation
        protected static File getDataDirectory() {
            Application app = RuntimeEnvironment.getApplication();
            File root = new File(app.getDataDir().getParentFile(), "device");
            File appData = new File(root, "data/" + app.getPackageName());
            try {
                if (appData.getParentFile().mkdirs()) Files.createSymbolicLink(appData.toPath(), app.getDataDir().toPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return root;
        }
    }

    /** The system's part of startService: runs the service the app started, with its intent. */
    private static void runStartedService(Application app) throws ClassNotFoundException {
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().startCommand(0, 1);
    }

    /** The user's entities of the group on the backend, asked for until one holds the text. */
    private static String uploaded(String email, String group, String text) throws Exception {
        String found = "";
        for (int wait = 0; wait < 50 && !found.contains(text); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            found = SyncAdapterTest.otherPhone(email, "POST", "you-ms/api/v2/sync", "[\"" + group + "\"]");
        }
        return found;
    }

    @Test
    public void theDatabaseDumpUploadsTheAppDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("edsger@example.com", "secret-1");
        app.sendBroadcast(new Intent("com.fenrolor.DB_DUMP"));
        ShadowLooper.idleMainLooper();
        runStartedService(app);
        String files = uploaded("edsger@example.com", "client-fs", "\"path\":\"db\"");
        assertTrue(files, files.contains("\"path\":\"db\""));
    }

    @Test
    public void theLogDumpSendsTheErrorLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("barbara@example.com", "secret-1");
        app.sendBroadcast(new Intent("com.fenrolor.LOG_DUMP"));
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(2));
        runStartedService(app);
        String logs = uploaded("barbara@example.com", "debug-log", "Action log dump push received");
        assertTrue(logs, logs.contains("\"errorCode\":\"1000\""));
        // the app then logs a Leaf's sync: the next dump carries it, though the dump before took the log file
        DeviceSyncJobTest.sync(DeviceSyncJobTest.pairedLeaf(LEAF.address));
        app.sendBroadcast(new Intent("com.fenrolor.LOG_DUMP"));
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(2));
        runStartedService(app);
        logs = uploaded("barbara@example.com", "debug-log", "Connected to " + LEAF.address);
        assertTrue(logs, logs.contains("Connected to " + LEAF.address));
    }
}
