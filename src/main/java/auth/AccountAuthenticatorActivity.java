package auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrolor.cacao.R;

/**
 * Reports the outcome of an AccountManager request once, when the activity finishes. Without a
 * response in the intent it behaves as a plain activity.
 */
public class AccountAuthenticatorActivity extends AppCompatActivity {

    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
    private Bundle result = null;

    /**
     * Set the result that is to be sent as the result of the request that caused this
     * Activity to be launched. If result is null or this method is never called then
     * the request will be canceled.
     * @param result this is returned as the result of the AbstractAccountAuthenticator request
     */
    public final void setAuthResult(Bundle result) {
        this.result = result;
    }

    /**
     * Sends the result or an AccountManager.ERROR_CODE_CANCELED error if a result isn't present.
     */
    @Override
    public void finish() {
        if (accountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (result != null) {
                accountAuthenticatorResponse.onResult(result);
            } else {
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED,
                        getString(R.string.canceled));
            }
            // Cleared after replying, so a second finish() sends nothing more.
            accountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key's value is "accountAuthenticatorResponse", the extra that AccountAuthenticator
        // puts on its intents.
        accountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (accountAuthenticatorResponse != null) {
            // Tells AccountManager the request is still in progress while this screen is shown.
            accountAuthenticatorResponse.onRequestContinued();
        }
    }
}
