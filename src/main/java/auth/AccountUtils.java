/*
 * Reads and writes the single system account of the app's type. It creates the account after a
 * first login, overwrites its tokens and user data on later logins or refreshes, and looks up its
 * email, server user id and cached access token. The access token is the auth token under the
 * access_token type, while the refresh token, uid and email are user data;
 * AccountAuthenticator.getAuthToken reads the same keys. Account creation also mirrors the user
 * into the local user and config repositories. Every lookup except hasAccount goes through
 * getAccount, which allows at most one account.
 */
package auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.PreferenceUtils;

import java.io.IOException;
import java.util.List;

import logging.Logger2;

import app.push.PushTokenManager;

/**
 * Helpers for the one account of type "cacao.fenrolor.com". The auth token and user data keys
 * here are the same ones AccountAuthenticator reads.
 */
public class AccountUtils {

    /**
     * Mirrors the server user into the local database. With exactly one stored user, that row and
     * its config are updated in place and its id is saved as the default user id. With none or
     * several, the user is inserted as synced and its config inserted linked to the new user id.
     */
    private static void storeUser(UserRepository userRepository, User user, UserConfigRepository userConfigRepository,
        Context context, List<User> users) {
        if (users.size() == 1) {
            Long userId = users.get(0).getId();
            userRepository.update(UserRepository.withSyncStatus(user, CacaoContract.SyncStatus.SYNCED));
            userConfigRepository.update(user.getUserConfig(), userId);
            PreferenceUtils.putLong2(context, "key_default_user_id", userId);
        } else {
            long userId = userRepository.insert(user, CacaoContract.SyncStatus.SYNCED);
            long insert = userConfigRepository.insert(user.getUserConfig(), CacaoContract.SyncStatus.SYNCED, userId);
            UserConfig userConfig = user.getUserConfig();
            // The config id is known only after the insert, so it is set on the user's config and
            // the user row is updated to store it.
            userConfig.setId(insert);
            user.setUserConfig(userConfig);
            userRepository.update(UserRepository.withSyncStatus(user, CacaoContract.SyncStatus.SYNCED));
        }
    }

    /**
     * True when at least one account of the type exists; unlike getAccount, it does not throw when
     * there are several.
     */
    public static final boolean hasAccount(Context context) {
        return AccountManager.get(context).getAccountsByType("cacao.fenrolor.com").length != 0;
    }

    /**
     * Must run only when no account exists: addAccountExplicitly returns false for an account that
     * is already present, and that becomes a RuntimeException.
     */
    public static Bundle createAccount(Context context, String accessToken, String refreshToken, User user,
        @Nullable String email) {

        // The name falls back to a string resource when no email is given; updateAccount builds
        // its result name the same way.
        final String accountName = email != null ? email : context.getString(R.string.account_name);

        final Account account = new Account(accountName, "cacao.fenrolor.com");

        final AccountManager accountManager = AccountManager.get(context);
        // Null password and no initial user data; the tokens are set below.
        if (!accountManager.addAccountExplicitly(account, null, null)) {
            throw new RuntimeException("Error occurred");
        }

        // The database update starts before the tokens are stored; storeUser runs when the
        // repository query emits.
        syncUserToDatabase(context, user);

        accountManager.setAuthToken(account, "com.fenrolor.cacao.authentication.access_token", accessToken);
        accountManager.setUserData(account, "com.fenrolor.cacao.authentication.key_refresh_token", refreshToken);
        accountManager.setUserData(account, "com.fenrolor.cacao.authentication.key_uid", user.getServerId());
        if (email != null) {
            accountManager.setUserData(account, "com.fenrolor.cacao.authentication.key_email", email);
        }

        // Turns on automatic syncing of this account with the app's content provider authority.
        ContentResolver.setSyncAutomatically(account, "com.fenrolor.cacao.datasync.provider.CacaoProvider", true);

        // Same keys as the bundle updateAccount returns.
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "cacao.fenrolor.com");
        result.putString(AccountManager.KEY_AUTHTOKEN, accessToken);

        return result;
    }

    /**
     * Passing the activity lets AccountManager launch the intent that
     * AccountAuthenticator.addAccount returns. A null handler makes the callback run on the main
     * thread.
     */
    public static void startAddAccount(Activity activity) {
        AccountManager accountManager = AccountManager.get(activity);

        accountManager.addAccount("cacao.fenrolor.com", "com.fenrolor.cacao.authentication.access_token", null, null,
            activity, future -> onAccountAdded(activity, future), null);
    }

    /**
     * Goes through getAccount, so it throws when several accounts exist.
     */
    public static final String getUserEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(context);
        return accountManager.getUserData(account, "com.fenrolor.cacao.authentication.key_email");
    }

    /**
     * Returns null when no account exists; more than one is treated as a broken state and throws.
     */
    public static final Account getAccount(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account[] cacaoAccounts = manager.getAccountsByType("cacao.fenrolor.com");
        if (cacaoAccounts.length == 0) {
            return null;
        }
        if (cacaoAccounts.length > 1) {
            throw new RuntimeException("There can be only one account of type accounts.example");
        }
        return cacaoAccounts[0];
    }

    public static final String getUserId(Context context) {
        return AccountManager.get(context).getUserData(getAccount(context), "com.fenrolor.cacao.authentication.key_uid");
    }

    /**
     * Only the first emission of the all-users query is taken, so later database changes do not
     * re-run storeUser. Errors go to the app's error handler.
     */
    private static void syncUserToDatabase(Context context, User user) {
        CacaoApplication.CacaoApplicationHolder companion = CacaoApplication.CacaoApplicationHolder;
        UserRepository userRepository = companion.getComponent().userRepository();
        UserConfigRepository userConfigRepository = companion.getComponent().userConfigRepository();
        userRepository.query(UserRepository.all())
                .first()
                .subscribe(users -> storeUser(userRepository, user, userConfigRepository, context, users),
                        ErrorLogger.AppErrors::handleError);
    }

    /**
     * Clears the cached access token so the next getAuthToken reaches AccountAuthenticator, which
     * renews it with the stored refresh token. Does nothing without an account or a cached token.
     */
    public static void invalidateToken(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        final Account account = getAccount(context);
        if (account == null) {
            return;
        }
        String accessToken = accountManager.peekAuthToken(account, "com.fenrolor.cacao.authentication.access_token");
        if (accessToken == null) {
            return;
        }
        accountManager.invalidateAuthToken("cacao.fenrolor.com", accessToken);
    }

    /**
     * Runs once the add request is done, so getResult does not block here. A cancelled or failed
     * request finishes the calling activity.
     */
    private static void onAccountAdded(Activity activity, AccountManagerFuture<Bundle> accountManagerFuture) {
        try {
            Bundle bundle = accountManagerFuture.getResult();
            Logger2.debug("fcm: Account created: " + bundle);
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            Logger2.error(e, e.getMessage());
            activity.finish();
        }
    }

    /**
     * The push token is deleted before the account is removed. The overload that takes an activity
     * is used when DeviceUtils.alwaysAllowed() is true, matching the case where
     * getAccountRemovalAllowed returns an intent to launch.
     */
    public static void removeAccount(Activity activity) {
        Logger2.debug("fcm: removeAccount");
        AccountManager accountManager = AccountManager.get(activity);
        final Account account = getAccount(activity);
        PushTokenManager.deletePushToken();

        if (DeviceUtils.alwaysAllowed()) {
            accountManager.removeAccount(account, activity, null, null);
        } else {
            accountManager.removeAccount(account, null, null);
        }

        // Tracked as soon as removal is requested, since no callback waits for it to finish.
        AnalyticsTracker.getInstance(activity)
                .trackEvent("log_out");
    }

    public static void setUserId(Context context, String id) {
        AccountManager manager = AccountManager.get(context);
        manager.setUserData(getAccount(context), "com.fenrolor.cacao.authentication.key_uid", id);
    }

    /**
     * Overwrites tokens and user data on the existing account without renaming it. The result's
     * name is derived from the email, not read from the account. doSync is unboxed, so it must not
     * be null; true requests a sync after saving.
     */
    public static Bundle updateAccount(Context context, String accessToken, String refreshToken, User user,
        @Nullable String email, Boolean doSync) {
        AccountManager accountManager = AccountManager.get(context);
        final Account account = getAccount(context);
        accountManager.setAuthToken(account, "com.fenrolor.cacao.authentication.access_token", accessToken);
        accountManager.setUserData(account, "com.fenrolor.cacao.authentication.key_refresh_token", refreshToken);
        accountManager.setUserData(account, "com.fenrolor.cacao.authentication.key_uid", user.getServerId());
        if (email != null) {
            accountManager.setUserData(account, "com.fenrolor.cacao.authentication.key_email", email);
        }

        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, email != null ? email : context.getString(R.string.account_name));
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "cacao.fenrolor.com");
        result.putString(AccountManager.KEY_AUTHTOKEN, accessToken);
        if (doSync) {
            CacaoUtils.requestSync(context, null, null);
        }
        return result;
    }
}
