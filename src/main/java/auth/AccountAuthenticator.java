/*
 * Acts as the system account authenticator for the app's single account type, answering
 * AccountManager requests with either an intent for a sign-in flow activity or a finished result
 * bundle. Adding an account is refused once one exists; otherwise the welcome flow is returned.
 * getAuthToken expects no cached access token. It uses the stored refresh token to fetch new
 * tokens over the network and saves them through AccountUtils. When the refresh token is missing
 * or rejected, it returns a login intent instead. Each intent carries the
 * AccountAuthenticatorResponse so the launched activity can report the outcome back.
 */
package auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.web.service.TokenWebService;

import logging.Logger2;

import retrofit2.Response;

import java.net.HttpURLConnection;

/**
 * Handles system account requests for the single account of type "cacao.fenrolor.com".
 * Unsupported operations throw UnsupportedOperationException.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used for AccountManager lookups, string resources, toasts and starting the sign-out
     * activity.
     */
    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Picks the login screen. When an account exists and has a stored email, the email-locked
     * variant is returned so the user signs back in as the same person; otherwise the general
     * login intent is returned. AccountUtils.getAccount throws here when several accounts of the
     * type exist.
     */
    public static Intent createLoginIntent(Context context) {
        Account account = AccountUtils.getAccount(context);
        if (account != null) {
            String email = AccountUtils.getUserEmail(context);
            if (!TextUtils.isEmpty(email)) {
                return AccountAuthenticatorFlowActivity.createLockedEmailLoginIntent(context, email);
            }
        }
        return AccountAuthenticatorFlowActivity.createLoginIntent(context);
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The key "intent" is AccountManager.KEY_INTENT and "accountAuthenticatorResponse" is
     * KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, which AccountAuthenticatorActivity reads to report its
     * result.
     */
    private Bundle createLoginBundle(AccountAuthenticatorResponse response) {
        Intent loginIntent = createLoginIntent(context);
        loginIntent.putExtra("accountAuthenticatorResponse", response);
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", loginIntent);
        return bundle;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Bundle bundle = new Bundle();
        if (AccountUtils.hasAccount(context)) {
            // only one account is allowed, so adding another one is refused
            String blockedMsg = context.getString(R.string.login_action_if_logged_in);
            // These are AccountManager.KEY_ERROR_CODE and KEY_ERROR_MESSAGE, so the caller
            // receives an error instead of an intent.
            bundle.putInt("errorCode", AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
            bundle.putString("errorMessage", blockedMsg);
            // Posted to the main looper because this callback may run on a binder thread without a
            // Looper, where a Toast cannot be shown.
            new Handler(Looper.getMainLooper()).post(() -> showToast(blockedMsg));
            return bundle;
        }

        // No account yet, so the welcome flow is handed back, carrying the requested account type
        // and the response so the flow can complete the request.
        final Intent intent = AccountAuthenticatorFlowActivity.createWelcomeIntent(context);
        intent.putExtra("accountType", accountType);
        intent.putExtra("accountAuthenticatorResponse", response);
        // NEW_TASK lets the intent start from a non-activity context; CLEAR_TOP brings an already
        // running instance of the flow to the front instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        bundle.putParcelable("intent", intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) throws NetworkErrorException {
        // The sign-out screen decides on removal and reports through the response it carries.
        final Intent signOutIntent = AccountAuthenticatorFlowActivity.createSignOutIntent(context);
        signOutIntent.putExtra("accountAuthenticatorResponse", response);

        // When DeviceUtils.alwaysAllowed() is true, the intent is returned for the caller to
        // launch. In that same case AccountUtils.removeAccount uses the removeAccount overload
        // that takes an activity, which can start it.
        if (DeviceUtils.alwaysAllowed()) {
            Bundle result = new Bundle();
            result.putParcelable("intent", signOutIntent);
            return result;
        }

        // Otherwise the screen is started here, which needs NEW_TASK from a non-activity context.
        // Null is returned so the answer arrives later through the response.
        signOutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(signOutIntent);
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
        Bundle options) throws NetworkErrorException {
        AccountManager manager = AccountManager.get(context);

        // Both tokens are read under the same keys that AccountUtils.createAccount and
        // updateAccount write.
        String accessToken = manager.peekAuthToken(account, authTokenType);
        String refreshToken = manager.getUserData(account, "com.fenrolor.cacao.authentication.key_refresh_token");

        // Without a refresh token no renewal is possible, so the caller gets the login intent.
        if (TextUtils.isEmpty(refreshToken)) {
            return createLoginBundle(response);
        }

        // Reaching this point with a cached access token is treated as an error: it is logged and
        // thrown rather than the token being returned.
        if (!TextUtils.isEmpty(accessToken)) {
            RuntimeException exception = new RuntimeException("accessToken is not empty, and getAuthToken is called.");
            Logger2.error(exception, exception.getMessage());
            throw exception;
        }

        User user;
        Response<User> tokenResponse;
        TokenWebService tokenWebService = CacaoApplication.CacaoApplicationHolder.getComponent().tokenWebService();
        try {
            // Synchronous Retrofit call that blocks this thread until the refresh request
            // completes.
            tokenResponse = tokenWebService.refreshTokens(refreshToken).execute();
            if (!tokenResponse.isSuccessful()) {
                // A 401 means the refresh token was rejected, so the user must log in again rather
                // than retry.
                if (tokenResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    return createLoginBundle(response);
                } else {
                    // Thrown inside the try, so the catch below logs it and rethrows it wrapped in
                    // another NetworkErrorException.
                    throw new NetworkErrorException(new Exception(tokenResponse.message()));
                }
            }
            // The new tokens come from response headers and the user profile from the body; both
            // stored tokens are replaced with the header values.
            accessToken = tokenResponse.headers().get("x-access-token");
            refreshToken = tokenResponse.headers().get("x-refresh-token");
            user = tokenResponse.body();
        } catch (Throwable e) {
            Logger2.error(e, e.getMessage());
            throw new NetworkErrorException(e);
        }

        // The email is reused from the stored account data, so the returned account name is the
        // email when one was saved.
        String email = AccountUtils.getUserEmail(context);

        // With doSync false, saving the renewed tokens requests no data sync. The returned bundle
        // holds the new token under KEY_AUTHTOKEN for AccountManager to hand to the caller.
        return AccountUtils.updateAccount(context, accessToken, refreshToken, user, email, false);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
        throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
        Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }
}
