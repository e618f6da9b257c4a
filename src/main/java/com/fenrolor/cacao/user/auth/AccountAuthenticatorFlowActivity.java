/*
 * Hosts the authentication screens on a Flow backstack. createHistory reads the action extra set
 * by the static intent factories and builds a history of the root key followed by one screen key.
 * dispatch turns each destination key into one of several outcomes: a view set as content, a
 * dialog, an opened URL, a Play services check, or finishing the activity. For AuthCompleted it
 * first hands the result bundle to setAuthResult. onCreate builds the screen component and the two
 * result helpers, and onActivityResult lets those helpers claim results before the superclass sees
 * them.
 */
package com.fenrolor.cacao.user.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen;
import com.fenrolor.cacao.user.auth.login.LogInInteractor;
import com.fenrolor.cacao.user.auth.login.LogInScreen;
import com.fenrolor.cacao.user.auth.screen.SignOutPresenterFactory;
import com.fenrolor.cacao.user.auth.screen.SignOutScreen;
import com.fenrolor.cacao.user.auth.screen.WelcomeScreen;
import com.fenrolor.cacao.user.auth.screen.WelcomeScreenPresenterFactory;
import com.fenrolor.cacao.user.auth.signup.SignUpController;
import com.fenrolor.cacao.user.auth.signup.SignUpScreen;
import com.fenrolor.cacao.user.auth.ui.WelcomeView;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import auth.AverageSampleValue;
import auth.Screen;

import app.customtabs.CustomTabsHelper;
import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

import web.UriScreen;

import java8.util.Optional;

/**
 * Handles all the authentication and authentication related flows.
 */
public class AccountAuthenticatorFlowActivity extends AverageSampleValue {

    /**
     * Flow key signalling that authentication finished with the given result bundle.
     */
    @AutoValue
    public abstract static class AuthCompleted implements Parcelable {

        /**
         * Returns AuthCompletedParcelable, whose CREATOR restores the key from a Parcel. The
         * bundle may be null.
         */
        public static AuthCompleted create(@Nullable final Bundle bundle) {
            return new AuthCompletedParcelable(bundle);
        }

        @Nullable
        public abstract Bundle getBundle();

    }

    /**
     * Intent extra keys. AUTH_ACTION carries one of the four AUTH_ACTION_* values, which
     * createHistory maps to the initial screen.
     */
    private final static String AUTH_EMAIL = "auth_email";
    private final static String AUTH_EMAIL_LOCKED = "auth_email_locked";
    private final static String AUTH_ACTION = "auth_action";
    private final static String AUTH_ACTION_CREATE_ACCOUNT = "auth_action_create_account";
    private final static String AUTH_ACTION_LOGIN = "auth_action_login";
    private final static String AUTH_ACTION_WELCOME = "auth_action_welcome";
    private final static String AUTH_ACTION_SIGN_OUT = "auth_action_sign_out";
    /**
     * Passed to WelcomeScreen.create before it is set, so only the first welcome view built by
     * this activity instance receives false.
     */
    boolean welcomeShown = false;
    /**
     * Claims activity results first in onActivityResult and is handed to the log-in and sign-up
     * screens.
     */
    private Screen activityResultHelper;
    private PlayServicesHelper playServicesHelper;
    private ScreenComponentFactory component;

    public static Intent createLoginIntent(final Context context) {
        // No email is prefilled and the field is not locked.
        return createLoginIntentWithEmail(context, null);
    }

    /**
     * Creates the login activity starter intent with the given email address to fill in the input field with.
     */
    public static Intent createLoginIntentWithEmail(final Context context, final String emailAddress) {
        return createLoginIntentInternal(context, emailAddress, false);
    }

    private static Intent createLoginIntentInternal(final Context context, final String emailAddress, final boolean isLocked) {
        // A null email is stored as a null extra. createHistory reads it back with getStringExtra
        // and passes it on to LogInScreen.create.
        return createBaseIntent(context)
                .putExtra(AUTH_ACTION, AUTH_ACTION_LOGIN)
                .putExtra(AUTH_EMAIL, emailAddress)
                .putExtra(AUTH_EMAIL_LOCKED, isLocked);
    }

    /**
     * Creates the login activity starter intent with the given email address to fill in the input field with and marks the email
     * as locked.
     */
    public static Intent createLockedEmailLoginIntent(final Context context, final String emailAddress) {
        return createLoginIntentInternal(context, emailAddress, true);
    }

    public static Intent createSignOutIntent(final Context context) {
        return createBaseIntent(context).putExtra(AUTH_ACTION, AUTH_ACTION_SIGN_OUT);
    }

    public static Intent createWelcomeIntent(final Context context) {
        return createBaseIntent(context).putExtra(AUTH_ACTION, AUTH_ACTION_WELCOME);
    }

    private static Intent createBaseIntent(Context context) {
        return new Intent(context, AccountAuthenticatorFlowActivity.class);
    }

    private void navigateToLoginFromDialog(final Object screen, final DialogInterface dialog, final int which) {
        // Reached only from the EmailConflict dialog, which is why the cast holds. The dialog is
        // dismissed, then Flow navigates to a log-in screen prefilled with the conflicting email.
        dialog.dismiss();
        Flow.get(this).set(LogInScreen.ofEmail(((SignUpController.EmailConflict) screen).getEmail()));
    }

    @Override
    public void dispatch(final Flow.Traversal traversal, final Flow.TraversalCallback callback) {
        Object screen = traversal.destination.top();
        // Skipped traversals still report completion so that Flow can run later traversals.
        if (shouldSkipTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }
        View view = null;
        // The root key sits under the first screen in createHistory, so reaching it means going
        // back past that screen, and the activity finishes.
        if (AverageSampleValue.ROOT_KEY.equals(screen)) {
            finish();
        } else if (screen instanceof WelcomeScreen) {
            WelcomeScreenPresenterFactory presenterFactory = new WelcomeScreenPresenterFactory();
            final Link<WelcomeScreen.WelcomeScreenPresenter, WelcomeView> binding = ((WelcomeScreen) screen).create(this, presenterFactory,
                    welcomeShown);
            welcomeShown = true;
            view = binding.getView();
        } else if (screen instanceof LogInScreen) {
            view = ((LogInScreen) screen).createMvp(component, activityResultHelper).mvp().getView();
        } else if (screen instanceof ForgotPasswordScreen) {
            view = ((ForgotPasswordScreen) screen).createComponent(component).mvp().getView();
        } else if (screen instanceof SignUpScreen) {
            view = ((SignUpScreen) screen).createComponent(component, activityResultHelper).mvp().getView();
        } else if (screen instanceof AuthCompleted) {
            final Bundle bundle = ((AuthCompleted) screen).getBundle();
            // The result is recorded before finish(). view stays null, so no content is set.
            setAuthResult(bundle);
            finish();
        } else if (screen instanceof SignOutScreen) {
            SignOutPresenterFactory factory = new SignOutPresenterFactory();
            view = ((SignOutScreen) screen).create(this, factory).getView();
        } else if (screen instanceof UriScreen) {
            final UriScreen uriScreen = (UriScreen) screen;
            CustomTabsHelper.openUrl(this, uriScreen.getUri());
            // Branches that only show a dialog, open a URL or run a check leave the current view
            // in place. They end through completeWithoutView instead of onTraversalCompleted.
            completeWithoutView(callback);
            return;
        } else if (screen instanceof ForgotPassSuccessScreen) {
            view = ((ForgotPassSuccessScreen) screen).createComponent(component).mvp().getView();
        } else if (screen instanceof Preconditions.Network.NetworkState) {
            Preconditions.Network.isNetworkAvailableOrShowDialog(this, null);
            completeWithoutView(callback);
            return;
        } else if (screen instanceof LogInInteractor.LogInResult) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.loginFailedTitle)
                    .setMessage(R.string.loginFailedDescription)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            completeWithoutView(callback);
            return;
        } else if (screen instanceof SignUpController.EmailConflict) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.errorLoginMergeTitle)
                    .setMessage(R.string.errorLoginMergeDescription)
                    .setPositiveButton(R.string.login, (dialog, which) -> navigateToLoginFromDialog(screen, dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            completeWithoutView(callback);
            return;
        } else if (screen instanceof PlayServicesHelper.PlayServicesKey) {
            playServicesHelper.checkPlayServices();
            completeWithoutView(callback);
            return;
        }
        // Key types not matched above, and the finishing branches, leave view null, so only the
        // traversal callback runs.
        if (view != null) {
            // The current key is recorded first, then the view is prepared for the traversal
            // direction and set as content.
            setCurrentKey(screen);
            prepareView(view, traversal.direction);
            setContentView(view);
        }
        callback.onTraversalCompleted();
    }

    @Override
    public flow.History createHistory() {
        Object key;
        // A missing action becomes "", which falls through to the default welcome screen.
        String action = Optional.ofNullable(getIntent().getStringExtra(AUTH_ACTION)).orElse("");
        switch (action) {
            case AUTH_ACTION_CREATE_ACCOUNT:
                key = SignUpScreen.create();
                break;

            case AUTH_ACTION_LOGIN:
                key = LogInScreen.create(getIntent().getStringExtra(AUTH_EMAIL), getIntent().getBooleanExtra(AUTH_EMAIL_LOCKED, false));
                break;

            case AUTH_ACTION_SIGN_OUT:
                key = SignOutScreen.create();
                break;

            case AUTH_ACTION_WELCOME:
            default:
                key = WelcomeScreen.create();
        }
        // Example: createSignOutIntent gives a history of ROOT_KEY then SignOutScreen. Backing out
        // of sign-out reaches ROOT_KEY, and dispatch finishes the activity.
        return flow.History.emptyBuilder().push(AverageSampleValue.ROOT_KEY).push(key).build();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The first helper that returns true consumes the result. Only results neither helper
        // claims reach the superclass.
        if (activityResultHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (this.playServicesHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate. dispatch and onActivityResult use these fields without
        // null checks.
        this.component = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this));
        this.playServicesHelper = component.getAccountComponent();
        this.activityResultHelper = new Screen(this);

        super.onCreate(savedInstanceState);
    }
}
