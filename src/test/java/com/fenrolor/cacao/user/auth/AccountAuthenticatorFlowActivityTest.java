/*
 * Robolectric tests that drive the account authenticator activity through its welcome, sign-up,
 * log-in and forgot-password screens, with the app talking to a backend started once for the
 * class. Each test builds the activity from the welcome intent, taps through to a form, lets it
 * render with settle, fills its fields and presses its button. The test then checks
 * AccountManager, FirebaseAuth, the last alert, toast or Flow history. Results arrive
 * asynchronously, so every check goes through waitFor, which polls while draining the main looper.
 * register creates server-side accounts by direct HTTP before the UI is touched.
 */
package com.fenrolor.cacao.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordView;
import com.fenrolor.cacao.user.auth.login.LogInView;
import com.fenrolor.cacao.user.auth.signup.SignUpView;
import com.google.android.gms.common.GoogleApiAvailability;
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
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The account jobs through the authenticator's own screens, against the backend stand-in. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, AccountAuthenticatorFlowActivityTest.PlayServicesInstalled.class})
public class AccountAuthenticatorFlowActivityTest {

    /** The device's part: Google Play services installed and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesInstalled {
        @Implementation
        protected int isGooglePlayServicesAvailable(android.content.Context context, int minVersion) {
            // 0 is the Play services success code, so the sign-in screens see Play services as
            // available.
            return 0;
        }
    }

    // A class rule starts one backend for all tests here; both register and the app under test
    // reach it through backend.url().
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signUpWithEmailCreatesTheServerAccountAndStoresItOnTheDevice() throws Exception {
        Activity activity = signUp("cid@example.com");

        // waitFor returns false on timeout rather than throwing, so this assertTrue is what fails
        // a flow that never completes.
        assertTrue(waitFor(activity::isFinishing));
        // This account type must match the one the authenticator stores accounts under, or the
        // count is always zero.
        Account[] accounts = AccountManager.get(app).getAccountsByType("cacao.fenrolor.com");
        assertEquals(1, accounts.length);
        assertEquals("cid@example.com", accounts[0].name);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signUpWithATakenEmailOffersTheLogInAndFacebookEndsInTheCommonError() throws Exception {
        // Registering first on the server makes the sign-up below hit an already-taken email.
        register("dan@example.com", "secret1");
        Activity activity = signUp("dan@example.com");
        assertTrue(waitFor(() -> alertTitle() != null));
        assertEquals(app.getString(R.string.errorLoginMergeTitle), alertTitle());
        assertFalse(activity.isFinishing());

        // No Facebook session opens here: the log-in ends with a FacebookException.
        form(activity, SignUpView.class).getFacebookButton().performClick();
        // The toast text is compared with the common error title, so any other toast or no toast
        // keeps waitFor polling until it times out.
        assertTrue(waitFor(() -> app.getString(R.string.error_common_title).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, AccountManager.get(app).getAccountsByType("cacao.fenrolor.com").length);
    }

    @Test
    public void logInStoresTheAccountAndTokensAndSignsInToFirebase() throws Exception {
        register("ann@example.com", "secret1");
        Activity activity = logIn("ann@example.com", "secret1");

        assertTrue(waitFor(activity::isFinishing));
        Account[] accounts = AccountManager.get(app).getAccountsByType("cacao.fenrolor.com");
        assertEquals(1, accounts.length);
        assertEquals("ann@example.com", accounts[0].name);
        // The access token is checked as a cached auth token and the refresh token as user data on
        // the account, the two places log-in is expected to store them.
        assertNotNull(AccountManager.get(app).peekAuthToken(accounts[0], "com.fenrolor.cacao.authentication.access_token"));
        assertNotNull(AccountManager.get(app).getUserData(accounts[0], "com.fenrolor.cacao.authentication.key_refresh_token"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aWrongPasswordShowsTheLogInFailedDialogAndStoresNoAccount() throws Exception {
        register("bob@example.com", "secret1");
        logIn("bob@example.com", "wrong-password");

        // alertTitle is null until an AppCompat alert is showing, so this waits for the failure
        // dialog itself.
        assertTrue(waitFor(() -> alertTitle() != null));
        assertEquals(app.getString(R.string.loginFailedTitle), alertTitle());
        assertEquals(0, AccountManager.get(app).getAccountsByType("cacao.fenrolor.com").length);
    }

    @Test
    public void forgotPasswordSendsTheResetMailAndShowsItsSuccessScreen() throws Exception {
        register("eve@example.com", "secret1");
        Activity activity = openLogIn();
        Finger.tap(activity.findViewById(R.id.txtLogInForgotPassword));
        settle();
        ForgotPasswordView form = form(activity, ForgotPasswordView.class);
        form.getEmailEditText().setText("eve@example.com");
        // Idling lets work posted by the text change run before the reset button is tapped.
        ShadowLooper.idleMainLooper();
        Finger.tap(form.getResetButton());

        // Success is judged by navigation alone: the top of the Flow history must become the
        // success screen.
        assertTrue(waitFor(() -> flow.Flow.get(activity).getHistory().top() instanceof ForgotPassSuccessScreen));
    }

    /** Welcome → Sign up, the form filled and sent. */
    private Activity signUp(String email) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its first screen is laid
        // out before the click.
        Activity activity = Robolectric.buildActivity(AccountAuthenticatorFlowActivity.class,
                AccountAuthenticatorFlowActivity.createWelcomeIntent(app)).setup().get();
        activity.findViewById(R.id.sign_up).performClick();
        settle();
        SignUpView form = form(activity, SignUpView.class);
        form.getNameField().setText("Cid");
        form.getEmailField().setText(email);
        form.getPasswordField().setText("secret1");
        // Idling here lets what the field edits posted run before the button click reads the form.
        ShadowLooper.idleMainLooper();
        form.getEmailNextButton().performClick();
        return activity;
    }

    static <T> T form(Activity activity, Class<T> type) {
        // The current screen's view is the first child of the content view; type.cast throws
        // ClassCastException if a different screen is showing, failing the test at that point.
        return type.cast(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private Activity openLogIn() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(AccountAuthenticatorFlowActivity.class,
                AccountAuthenticatorFlowActivity.createWelcomeIntent(app)).setup().get();
        activity.findViewById(R.id.sign_in).performClick();
        settle();
        return activity;
    }

    /** Welcome → Log in, the form filled and sent. */
    private Activity logIn(String email, String password) throws InterruptedException {
        Activity activity = openLogIn();
        LogInView form = form(activity, LogInView.class);
        form.getEmailEditText().setText(email);
        form.getPasswordEditText().setText(password);
        ShadowLooper.idleMainLooper();
        form.getEmailButton().performClick();
        return activity;
    }

    /** The title of the alert dialog shown last, if any. */
    static String alertTitle() {
        // Walks the shown dialogs from newest to oldest and skips dismissed ones, so an earlier
        // alert that is no longer showing is never reported.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
                // The title is read from the AppCompat alert layout's title view; String.valueOf
                // turns its CharSequence into a comparable String.
                return String.valueOf(((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
            }
        }
        // Null means no AppCompat alert is currently showing.
        return null;
    }

    /** A person types after the form has shown its first state (rendered after a short debounce). */
    private static void settle() throws InterruptedException {
        // The first idle runs the click's queued work, the 200 ms real-time sleep lets the
        // debounce elapse, and the second idle runs what that delay posted.
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 polls of 50 ms, about 20 seconds; the condition is tested before each sleep,
        // so one that already holds returns at once.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The condition is evaluated once more so the result reflects the state after the last
        // idle, not a cached value.
        return condition.getAsBoolean();
    }

    /** An account the server already has. */
    private static void register(String email, String password) throws Exception {
        // The register path is appended directly to the backend's base URL.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.url() + "you-ms/api/v2/users/register").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            // The body is a JSON object with just the email and password fields.
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status of 300 or more fails the test here, before any screen is opened.
        assertTrue(post.getResponseCode() < 300);
    }
}
