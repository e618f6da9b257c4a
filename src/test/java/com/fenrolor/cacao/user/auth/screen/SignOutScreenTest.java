package com.fenrolor.cacao.user.auth.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.fenrolor.pdcore.utils.KeyStoreCrypto;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import flow.Flow;
import sync.SyncAdapterTest;

/**
 * A4: sign out from Settings, through the account authenticator's sign-out screen. Its own sandbox
 * (a package instrumented that sign-out does not load; instrumented Otto subscribers would fail):
 * the sign-out's Google Fit logout connects on Play services' own thread, which may outlive the
 * test and fail in the next test of a shared sandbox.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {SignOutScreenTest.HostAccountRemoval.class, SyncAdapterTest.HostSyncManager.class}, instrumentedPackages = "com.fenrolor.cacao.user.auth.forgotpass")
public class SignOutScreenTest {

    /**
     * The system's part of AccountManager.removeAccount: asks the account's authenticator whether
     * the account may go; an intent in the answer is started from the caller's activity, and a
     * true boolean result (then or later, from that activity) removes the account.
     */
    @Implements(AccountManager.class)
    public static class HostAccountRemoval extends AppStart.HostAccountManager {
        @Implementation
        protected android.accounts.AccountManagerFuture<Bundle> removeAccount(Account account, Activity activity,
                android.accounts.AccountManagerCallback<Bundle> callback, android.os.Handler handler) {
            Application app = RuntimeEnvironment.getApplication();
            Intent bind = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
            try {
                String name = app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo.name;
                android.app.Service service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), bind).create().get();
                shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
                android.accounts.IAccountAuthenticator.Stub.asInterface(service.onBind(bind)).getAccountRemovalAllowed(new android.accounts.IAccountAuthenticatorResponse.Stub() {
                    @Override public void onResult(Bundle result) {
                        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
                        if (intent != null && activity != null) activity.startActivity(intent);
                        if (result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) removeAccountExplicitly(account);
                    }
                    @Override public void onRequestContinued() {}
                    @Override public void onError(int code, String message) {}
                }, account);
            } catch (ReflectiveOperationException | android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
            return null;
        }
    }

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signOutSyncsThenRemovesTheAccountTheFirebaseSessionAndTheDiaryKey() throws Exception {
        SignedInUser.signUp("leaving@example.com", "secret-1");
        String diaryKey = "pd_private_key_" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        KeyStoreCrypto.Companion.importKey(diaryKey, "diary password", "salt");
        Activity settings = Robolectric.buildActivity(SettingsFlowActivity.class,
                SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get();

        settings.findViewById(R.id.sign_out).performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(KeyStoreCrypto.Companion.containsKeyAlias(diaryKey));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        Intent signOut = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountAuthenticatorFlowActivity.class.getName(), signOut.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AccountAuthenticatorFlowActivity.class, signOut).setup().get();
        assertTrue(Flow.get(screen).getHistory().top() instanceof SignOutScreen);
        // The sync's result is taken off the host's queue, but that may be an earlier test's in this
        // sandbox: the screen is waited for.
        SyncAdapterTest.HostSyncManager.finishedSync();
        for (int wait = 0; wait < 400 && !screen.isFinishing(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(screen.isFinishing());
        assertEquals(0, AccountManager.get(app).getAccountsByType("cacao.fenrolor.com").length);
    }
}
