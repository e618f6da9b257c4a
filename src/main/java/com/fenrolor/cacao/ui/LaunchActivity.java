/*
 * Base activity that gates each start on account and onboarding state. onCreate pulls the user
 * repository and auth manager from the application component, and onStart, which runs again each
 * time the activity returns to the foreground, picks one of three paths: no account leads to login
 * or sign-up, unfinished onboarding leads to the onboarding flow, and otherwise the logged-in user
 * is loaded to refresh analytics, the Firebase session and the stored user id. onCreate must run
 * before onStart, since the querying branches use the repository it sets.
 */
package com.fenrolor.cacao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.onboarding.OnBoardingFlowActivity;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.di.AppComponent2;
import auth.AccountAuthenticator;
import auth.AccountUtils;
import auth.AuthManager;
import functions.EmptyAction;
import logging.Logger2;

import rx.schedulers.Schedulers;

public abstract class LaunchActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    /**
     * Set in onCreate and null until then.
     */
    private UserRepository userRepository;
    private AuthManager accountService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        userRepository = component.userRepository();
        accountService = component.authManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The account check comes first, so onboarding is only considered once an account exists.
        if (!AccountUtils.hasAccount(this)) {
            loginOrSignUp();
        } else if (!OnBoardingFlowActivity.isOnboardingActivity(this) && !OnBoardingFlowActivity.isOnboardingDone(this)) {
            // Check if onboarding isn't finished
            startActivity(OnBoardingFlowActivity.getStartIntent(this));
            // The slide animation applies to the onboarding launch; this activity itself is not
            // finished here.
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        } else {
            // first takes only the first result of the query, and an empty list maps to a null
            // user so the subscriber still runs with no user.
            userRepository.query(UserRepository.withIdJoinUserConfig(userRepository.getLoggedInUserId()))
                    .first()
                    .map(users -> users.isEmpty() ? null : users.get(0))
                    .subscribe(user -> {
                        AnalyticsTracker.getInstance(this).setUser(user);
                        FirebaseUser firebaseUser = auth.getCurrentUser();
                        // Without a signed-in Firebase user a session is requested on the io
                        // scheduler; success is ignored and any error opens the login screen.
                        if (firebaseUser == null) {
                            // No Firebase user signed in: request a session, go to login if that fails
                            accountService.getFirebaseSession()
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(EmptyAction::ignore, throwable -> startActivity(AccountAuthenticator.createLoginIntent(this)));
                        }
                        // Runs as soon as the session request has been started rather than after
                        // it completes, so it reads whatever Firebase user is current at that
                        // moment.
                        updateFirebaseUser(user);
                        if (user != null) {
                            // Hands the loaded user's server id to AccountUtils; skipped when no
                            // user row was found.
                            AccountUtils.setUserId(this, user.getServerId());
                        }
                    }, throwable -> Logger2.error(throwable, "Can't fetch user by id"));
        }
    }

    /**
     * Records an analytics event carrying the server id of the user row that remained after its
     * account went away.
     */
    private void logAccountDeletedDbIsnt(User remainingUser) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", remainingUser.getServerId());
        AnalyticsTracker.getInstance(this).trackEvent("android_account_deleted", bundle);
    }

    private void loginOrSignUp() {
        // Reads every stored user once: exactly one row means a local user remains without an
        // account, so the login flow starts and the case is logged; zero or several rows start
        // adding a new account.
        userRepository.query(UserRepository.all())
                .first()
                .subscribe(users -> {
                    // A user left in the DB without an account means the account was removed
                    if (users.size() == 1) {
                        Intent intent = AccountAuthenticatorFlowActivity.createLoginIntent(this);
                        startActivity(intent);
                        logAccountDeletedDbIsnt(users.get(0));
                    } else {
                        AccountUtils.startAddAccount(this);
                    }
                }, ErrorLogger.AppErrors::log);
    }

    /**
     * True only with a signed-in Firebase user and a non-empty stored email, when its email is null or
     * differs from that email.
     */
    private boolean shouldUpdateEmail(FirebaseUser firebaseUser, String email) {
        return firebaseUser != null
                && !TextUtils.isEmpty(email)
                &&(firebaseUser.getEmail() == null || !firebaseUser.getEmail().equals(email));
    }

    private void updateFirebaseUser(User user) {
        // Nothing to sync without a local user; the email compared is the one AccountUtils holds
        // for the account, not a field of user.
        if (user == null) return;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        String username = AccountUtils.getUserEmail(this);
        if (shouldUpdateEmail(firebaseUser, username)) {
            // Fires the email update without waiting on or handling its result.
            firebaseUser.updateEmail(username);
        }
    }
}
