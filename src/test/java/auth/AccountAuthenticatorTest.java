/*
 * Tests renewal of the access token through the app's account authenticator under Robolectric.
 * HostAuthenticator replaces AccountManager so that blockingGetAuthToken reaches the app's own
 * authenticator service. It binds that service on the main looper and sends a getAuthToken request
 * over the binder. Queues carry the binder and the answer back to the calling thread. An answer
 * carrying an intent becomes a notification. Each test signs a user in, invalidates the token and
 * runs one partial sync through firstSync. A usable refresh token gives new tokens and no auth
 * errors. A refused one leaves one auth error and a notification whose intent opens the log-in
 * screen.
 */
package auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.fenrolor.cacao.user.auth.login.LogInScreen;
import com.fenrolor.cacao.util.CacaoUtils;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sync.SyncAdapterTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A5: the access token renewed by the app's AccountAuthenticator when the app's requests need one. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AccountAuthenticatorTest.HostAuthenticator.class, SyncAdapterTest.HostSyncManager.class})
public class AccountAuthenticatorTest {
    // The access token is kept as an auth token of this type, and the refresh token as account
    // user data. The tests read both straight from AccountManager.
    private static final String ACCESS_TOKEN = "com.fenrolor.cacao.authentication.access_token";
    private static final String REFRESH_TOKEN = "com.fenrolor.cacao.authentication.key_refresh_token";
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /**
     * The system's part of blockingGetAuthToken with no cached token: asks the account's
     * authenticator service for one; an answer with an intent instead becomes the system's
     * sign-in notification.
     */
    @Implements(AccountManager.class)
    public static class HostAuthenticator extends AppStart.HostAccountManager {
        @Implementation
        protected String blockingGetAuthToken(Account account, String authTokenType, boolean notifyAuthFailure) {
            // A cached token skips the whole round trip, so only a missing or invalidated token
            // reaches the service.
            String cached = peekAuthToken(account, authTokenType);
            if (cached != null) return cached;
            Application app = RuntimeEnvironment.getApplication();
            // The service is found by the authenticator action, limited to the app's own package.
            // get(0) throws if no service matches.
            Intent bind = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
            // Two one-shot hand-offs. bound carries the binder from the main-looper task to this
            // thread, and answer carries the callback's Bundle. Each take() blocks until its item
            // arrives.
            LinkedBlockingQueue<Bundle> answer = new LinkedBlockingQueue<>();
            LinkedBlockingQueue<android.os.IBinder> bound = new LinkedBlockingQueue<>();
            // The service is built on the main looper, as the system binds it; the request comes on the caller's thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                try {
                    String name = app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo.name;
                    shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
                    // The service is built from its class name, and onBind gives the binder that
                    // the request below wraps.
                    bound.add(Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), bind).create().get().onBind(bind));
                } catch (ReflectiveOperationException e) {
                    // Wrapped as unchecked because the posted Runnable cannot throw checked
                    // exceptions.
                    throw new IllegalStateException(e);
                }
            });
            try {
                // bound.take() blocks until the main looper has run the posted task. asInterface
                // then turns the binder into the authenticator's remote interface.
                android.accounts.IAccountAuthenticator.Stub.asInterface(bound.take()).getAuthToken(new android.accounts.IAccountAuthenticatorResponse.Stub() {
                    @Override public void onResult(Bundle result) {
                        answer.add(result);
                    }
                    @Override public void onRequestContinued() {}
                    @Override public void onError(int code, String message) {
                        // An error becomes an empty Bundle so that answer.take() still returns.
                        // With no token key in it, getString below then returns null.
                        answer.add(new Bundle());
                    }
                }, account, authTokenType, new Bundle());
                Bundle result = answer.take();
                Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
                // An intent in the result is posted as a notification only when the caller asked
                // for failure notices. It is wrapped as an immutable PendingIntent, which the
                // second test reads back.
                if (intent != null && notifyAuthFailure) {
                    Notification signIn = new Notification.Builder(app, "account").setContentTitle(account.name)
                            .setContentIntent(PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_IMMUTABLE)).build();
                    // The token type is the tag and the id is 0, so a repeat for the same type
                    // replaces the earlier notification.
                    app.getSystemService(NotificationManager.class).notify(authTokenType, 0, signIn);
                }
                // Null whenever the Bundle has no token, as with the empty Bundle from onError.
                return result.getString(AccountManager.KEY_AUTHTOKEN);
            } catch (android.os.RemoteException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The first sync after log-in, which needs the access token; its result's auth errors. */
    private static long firstSync(Application app) throws InterruptedException {
        Bundle extras = new Bundle();
        // The extras give the sync a start time of now. The method returns the number of auth
        // exceptions counted in the finished sync's stats.
        extras.putLong("sync_from_timestamp", System.currentTimeMillis());
        CacaoUtils.requestSync(app, SyncType.PARTIAL_SYNC, extras);
        return SyncAdapterTest.HostSyncManager.finishedSync().stats.numAuthExceptions;
    }

    @Test
    public void anInvalidatedAccessTokenIsRenewedWithTheRefreshToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("grace@example.com", "secret-1");
        AccountManager manager = AccountManager.get(app);
        Account account = AccountUtils.getAccount(app);
        // Kept to show that renewal replaced the refresh token as well, not just the access token.
        String oldRefreshToken = manager.getUserData(account, REFRESH_TOKEN);

        AccountUtils.invalidateToken(app);
        // After invalidation, the sync must get a new token through HostAuthenticator. Zero auth
        // errors means the refresh token was accepted.
        assertEquals(0, firstSync(app));
        assertNotNull(manager.peekAuthToken(account, ACCESS_TOKEN));
        assertNotEquals(oldRefreshToken, manager.getUserData(account, REFRESH_TOKEN));
    }

    @Test
    public void aRefusedRefreshTokenSendsTheUserToLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("hopper@example.com", "secret-1");
        AccountManager manager = AccountManager.get(app);
        Account account = AccountUtils.getAccount(app);
        // A refresh token that renewal refuses, so the authenticator has to answer with an intent.
        manager.setUserData(account, REFRESH_TOKEN, "expired");

        AccountUtils.invalidateToken(app);
        // The one auth error comes with the notification that HostAuthenticator posts from the
        // authenticator's intent.
        assertEquals(1, firstSync(app));
        Notification signIn = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // getSavedIntent recovers the Intent inside the PendingIntent. It then starts the flow
        // activity, as a tap on the notification would.
        Intent login = shadowOf(signIn.contentIntent).getSavedIntent();
        AccountAuthenticatorFlowActivity activity = Robolectric.buildActivity(AccountAuthenticatorFlowActivity.class, login).setup().get();
        // The top of the flow's history is the screen being shown. It must be the log-in screen,
        // filled in with the account's email.
        Object screen = flow.Flow.get(activity).getHistory().top();
        assertEquals("hopper@example.com", ((LogInScreen) screen).email());
    }
}
