package sync;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import app.di.AppComponent2;
import auth.AccountUtils;
import rx.Observable;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C14: syncs with the server run by the app's SyncAdapter, hosted by the SyncService the manifest declares. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class SyncAdapterTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /**
     * The system's part of ContentResolver.requestSync: binds the sync adapter service that the
     * manifest declares and starts the sync on it, as the system's sync manager does; each
     * finished sync's result is queued for finishedSync(), with the application (the test's process) that asked.
     */
    @Implements(android.content.ContentResolver.class)
    public static class HostSyncManager extends AppStart.HostContentResolver {
        static final LinkedBlockingQueue<java.util.Map.Entry<Application, SyncResult>> FINISHED = new LinkedBlockingQueue<>();

        @Implementation
        protected static void requestSync(Account account, String authority, Bundle extras) {
            ShadowContentResolver.requestSync(account, authority, extras);
            Application app = RuntimeEnvironment.getApplication();
            Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
            // The system answers later, from the main looper of the app's process, whatever thread asked.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                try {
                    String name = app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo.name;
                    android.app.Service service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), bind).create().get();
                    // The adapter takes sync requests from the system's uid only.
                    org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
                    android.content.ISyncAdapter.Stub.asInterface(service.onBind(bind)).startSync(new android.content.ISyncContext.Stub() {
                        @Override public void sendHeartbeat() {}
                        @Override public void onFinished(SyncResult result) {
                            FINISHED.add(new java.util.AbstractMap.SimpleEntry<>(app, result));
                        }
                    }, authority, account, extras);
                    org.robolectric.shadows.ShadowBinder.reset();
                } catch (ReflectiveOperationException | android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        /**
         * Waits for the next sync of this test's application to finish (an earlier test's, in a shared
         * sandbox, is passed over), running the main looper meanwhile (the sync's events are posted there).
         */
        public static SyncResult finishedSync() throws InterruptedException {
            for (int wait = 0; wait < 300; wait++) {
                ShadowLooper.idleMainLooper();
                java.util.Map.Entry<Application, SyncResult> finished = FINISHED.poll(100, TimeUnit.MILLISECONDS);
                if (finished != null && finished.getKey() == RuntimeEnvironment.getApplication()) {
                    ShadowLooper.idleMainLooper();
                    return finished.getValue();
                }
            }
            throw new AssertionError("no sync finished");
        }
    }

    /** The first sync after log-in, the partial one (onboarding's data sync screen asks for it); waits for its end. */
    public static SyncResult firstSync(Application app) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putLong("sync_from_timestamp", System.currentTimeMillis() - 14L * 24 * 3600 * 1000);
        com.fenrolor.cacao.util.CacaoUtils.requestSync(app, com.fenrolor.cacao.datasync.provider.sync.SyncType.PARTIAL_SYNC, extras);
        return HostSyncManager.finishedSync();
    }

    /** A full sync, as the app's SYNC_SERVER action asks for one (syncs that finished before are passed over); waits for its end. */
    public static SyncResult fullSync(Application app) throws InterruptedException {
        HostSyncManager.FINISHED.clear();
        app.sendBroadcast(new Intent("com.fenrolor.SYNC_SERVER"));
        return HostSyncManager.finishedSync();
    }

    /** Runs the observable to its first value, turning the main looper that Firebase's tasks answer on. */
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        LinkedBlockingQueue<Object> result = new LinkedBlockingQueue<>();
        observable.first().subscribe(result::add, result::add);
        for (int wait = 0; wait < 300; wait++) {
            ShadowLooper.idleMainLooper();
            Object value = result.poll(100, TimeUnit.MILLISECONDS);
            if (value instanceof Throwable) throw new AssertionError((Throwable) value);
            if (value != null) return (T) value;
        }
        throw new AssertionError("no answer");
    }

    /** What another phone of the user does: logs in with the password, then calls the backend (a null body: none sent); the reply's body. */
    public static String otherPhone(String email, String method, String path, String body) throws java.io.IOException {
        java.net.HttpURLConnection login = (java.net.HttpURLConnection) new java.net.URL(System.getProperty(BackendServer.URL_SETTING) + "auth-ms/token/get").openConnection();
        login.setRequestMethod("POST");
        login.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString((email + ":secret-1").getBytes()));
        assertEquals(200, login.getResponseCode());
        java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL(System.getProperty(BackendServer.URL_SETTING) + path).openConnection();
        call.setRequestMethod(method);
        call.setRequestProperty("Authorization", "bearer " + login.getHeaderField("x-access-token"));
        call.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            call.setDoOutput(true);
            call.getOutputStream().write(body.getBytes());
        }
        return new String(call.getInputStream().readAllBytes());
    }

    private static User localUser(AppComponent2 component) throws InterruptedException {
        List<User> users = await(component.userRepository().query(UserRepository.all()));
        assertEquals(1, users.size());
        return users.get(0);
    }

    @Test
    public void serverSyncUploadsLocalChangesAndStoresServerChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        SignedInUser.newUser("ada@example.com", "secret-1");

        assertEquals(0, firstSync(app).stats.numIoExceptions);

        // The name changed on the phone goes up with the next full sync (the SYNC_SERVER action's).
        User user = localUser(component);
        user.setName("Ada L.");
        component.userRepository().update(user);
        assertEquals(0, fullSync(app).stats.numConflictDetectedExceptions);
        assertTrue(otherPhone("ada@example.com", "POST", "you-ms/api/v2/sync", "[\"user\"]").contains("\"name\":\"Ada L.\""));

        // A change made on another phone comes down into the local store with the next one.
        otherPhone("ada@example.com", "POST", "you-ms/api/v2/users/authenticated", "{\"name\":\"Ada Lovelace\"}");
        assertEquals(0, fullSync(app).stats.numConflictDetectedExceptions);
        assertEquals("Ada Lovelace", localUser(component).getName());
    }

    @Test
    public void aPastDaysDownloadReportsFinishedAndFailedWhenTheServerCannotBeReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("kathleen@example.com", "secret-1");
        // The phone is on wifi.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI,
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService days = new com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService(app);
        org.joda.time.LocalDate lastWeek = org.joda.time.LocalDate.now().minusWeeks(1);
        assertEquals("[DOWNLOAD_STARTED, DOWNLOAD_FINISHED]", String.valueOf(statuses(days.syncForDates(Observable.just(lastWeek)))));

        backend.stop();
        try {
            assertEquals("[DOWNLOAD_STARTED, DOWNLOAD_FAILED]", String.valueOf(statuses(days.syncForDates(Observable.just(lastWeek.minusWeeks(1))))));
        } finally {
            backend.start();
        }
    }

    @Test
    public void aPastDaysDownloadRunsOnMobileData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("mary.s@example.com", "secret-1");
        // The phone is on mobile data only, with no wifi.
        com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService days = new com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService(app);
        assertEquals("[DOWNLOAD_STARTED, DOWNLOAD_FINISHED]", String.valueOf(statuses(days.syncForDates(Observable.just(org.joda.time.LocalDate.now().minusWeeks(1))))));
    }

    private static List<Object> statuses(Observable<?> download) throws InterruptedException {
        return await(download.toList().map(java.util.ArrayList<Object>::new));
    }

    @Test
    public void theCustomActivitySyncStoresTheServersActivityCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("grace.h@example.com", "secret-1");
        // As the add-activity screen asks for it when it has no activities to offer.
        com.fenrolor.cacao.util.CacaoUtils.requestSync(app, com.fenrolor.cacao.datasync.provider.sync.SyncType.CUSTOM_ACTIVTY, null);
        assertEquals(0, HostSyncManager.finishedSync().stats.numConflictDetectedExceptions);
        try (android.database.Cursor names = app.getContentResolver().query(CacaoContract.CustomActivityI18NTable.CONTENT_URI, new String[]{"name"}, null, null, "name")) {
            assertEquals(2, names.getCount());
            names.moveToFirst();
            assertEquals("Cycling", names.getString(0));
        }
    }
}
