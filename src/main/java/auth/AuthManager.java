/*
 * Runs the login and registration flows as RxJava Observables. Email and Facebook logins fetch the
 * server user and tokens and check them against the locally stored user. They then exchange the
 * new access token for a Firebase custom token and sign in to Firebase. Only after that do they
 * create or update the system account through AccountUtils. The bundle from that last step is kept
 * in a field for getBundle, and the emitted value is the server user. Registration registers the
 * user and then runs the email login; failures are reported to Crashlytics and the analytics
 * tracker.
 */
package auth;

import android.content.Context;
import android.os.Bundle;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.user.auth.login.InvalidUserException;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.fenrolor.cacao.web.service.FacebookWebService;
import com.fenrolor.cacao.web.service.TokenWebService;
import com.fenrolor.cacao.web.service.UserWebService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collections;
import java.util.List;

import logging.Logger2;

import com.google.android.gms.tasks.Task;

import retrofit2.Response;

import rx.Observable;

/**
 * Responsible for authentication with different methods.
 * A login fails if a different user is already stored on the device.
 * <p>
 * After a successful login the user id can be retrieved
 * using this method: {@link AccountUtils#getUserId(Context)}
 */
public class AuthManager {
    private Context context;
    private FacebookWebService facebookService;
    /**
     * firebaseTokenService exchanges the app's access token for a Firebase custom token, while
     * tokenService exchanges credentials for app tokens.
     */
    private TokenWebService firebaseTokenService;
    private TokenWebService tokenService;
    private UserWebService userService;
    /**
     * Account result of the most recent successful login; null until one completes.
     */
    private Bundle bundle;
    private UserRepository userRepository;

    public AuthManager(Context context, FacebookWebService facebookService, TokenWebService firebaseTokenService, UserWebService userService, TokenWebService tokenService, UserRepository userRepository) {
        this.context = context;
        this.facebookService = facebookService;
        this.userService = userService;
        this.firebaseTokenService = firebaseTokenService;
        this.tokenService = tokenService;
        this.userRepository = userRepository;
    }

    private User extractFacebookUser(Response<User> userResponse, Bundle bundle) {
        this.bundle = bundle;
        return userResponse.body();
    }

    /**
     * The Firebase sign-in comes first in the chain, so the account is saved only after it
     * succeeds; a failed sign-in leaves no account written.
     */
    private Observable<User> completeFacebookLogin(String email, Response<User> userResponse) {
        return signInToFirebase(userResponse).map(authResult -> buildFacebookBundle(userResponse, email, authResult))
                .map(accountBundle -> extractFacebookUser(userResponse, accountBundle));
    }

    private Bundle buildFacebookBundle(Response<User> userResponse, String email, AuthResult authResult) {
        return saveAccount(userResponse, email);
    }

    /**
     * The Firebase custom token arrives in the x-access-token header of the token response.
     */
    private static String readAccessToken(Response tokenResponse) {
        return tokenResponse.headers().get("x-access-token");
    }

    private static Task<AuthResult> signInWithFirebase(String token) {
        return FirebaseAuth.getInstance().signInWithCustomToken(token);
    }

    private Bundle buildEmailBundle(Response<User> userResponse, String email, AuthResult authResult) {
        return saveAccount(userResponse, email);
    }

    private User extractEmailUser(Response<User> userResponse, Bundle bundle) {
        this.bundle = bundle;
        return userResponse.body();
    }

    private Observable<User> completeEmailLogin(String email, Response<User> userResponse) {
        return signInToFirebase(userResponse).map(authResult -> buildEmailBundle(userResponse, email, authResult))
                .map(accountBundle -> extractEmailUser(userResponse, accountBundle));
    }

    private void onLoginFailure(String email, Throwable e) {
        logLoginError(e, email);
    }

    /**
     * Logs in with the credentials of the submitted user rather than the registration reply, so
     * its password must still be set.
     */
    private Observable<User> loginAfterRegister(User user, User registeredUser) {
        return loginWithEmail(user.getEmail(), user.getPassword());
    }

    /**
     * Sets a preference flag recording that a user was just registered.
     */
    private void markNewUser(User user) {
        PreferenceUtils.putBoolean2(context, "key_new_user_from_v1_2_2", true);
    }

    private void onRegisterError(User user, Throwable e) {
        logLoginError(e, user.getEmail());
    }

    private static String readFirebaseAccessToken(Response tokenResponse) {
        return tokenResponse.headers().get("x-access-token");
    }

    private static Task<AuthResult> signInWithFirebaseToken(String token) {
        return FirebaseAuth.getInstance().signInWithCustomToken(token);
    }

    /**
     * Adds the Firebase error code, when the error carries one, and the message as Crashlytics
     * keys before logging; the error still propagates past doOnError.
     */
    private void logFirebaseError(Throwable th) {
        if (th instanceof FirebaseAuthException) {
            FirebaseCrashlytics.getInstance().setCustomKey("firebase_auth_error_code", ((FirebaseAuthException) th).getErrorCode());
        }
        FirebaseCrashlytics.getInstance().setCustomKey("firebase_auth_exception_message", th.getMessage());
        Logger2.error(th, "Firebase login failed");
    }

    private void logLoginError(Throwable th, String email) {
        FirebaseCrashlytics.getInstance().setCustomKey("log_in_error", th.toString());
        FirebaseCrashlytics.getInstance().setCustomKey("log_in_error_message", th.getMessage());
        FirebaseCrashlytics.getInstance().setCustomKey("log_in_error_user_email", email);
        Logger2.error(th, "Log in failed");
        String emailText = String.valueOf(email);
        Logger2.error(th, emailText.length() != 0 ? "log_in_failed_".concat(emailText) : new String("log_in_failed_"));
        Bundle bundle = new Bundle();
        bundle.putString("stacktrace", formatStackTrace(th.getStackTrace()));
        bundle.putString("msg", th.toString());
        bundle.putString("email", email);
        bundle.putString("google_play_services", DeviceUtils.getAppVersion(context, "com.google.android.gms").toString());
        AnalyticsTracker.getInstance(context).trackEvent("login_error", bundle);
    }

    /**
     * Writes one frame per line, each followed by a newline, so the text ends with one.
     */
    private String formatStackTrace(StackTraceElement[] elements) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : elements) {
            builder.append(element.toString());
            builder.append('\n');
        }
        return builder.toString();
    }

    /**
     * An existing account is updated and a sync requested; otherwise a new account is created.
     */
    private Bundle saveAccount(Response<User> userResponse, String email) {
        User user = userResponse.body();
        String accessToken = userResponse.headers().get("x-access-token");
        String refreshToken = userResponse.headers().get("x-refresh-token");
        if (AccountUtils.hasAccount(context)) {
            return AccountUtils.updateAccount(context, accessToken, refreshToken, user, email, true);
        }
        return AccountUtils.createAccount(context, accessToken, refreshToken, user, email);
    }

    /**
     * Loads all local users once. switchIfEmpty supplies an empty list when the query emits
     * nothing, so first() does not fail. The response then passes on unchanged unless
     * checkSameUser throws.
     */
    private Observable<Response<User>> syncUsers(Response<User> userResponse) {
        return userRepository.query(UserRepository.all()).switchIfEmpty(Observable.just(Collections.emptyList())).first()
                .doOnNext(users -> checkSameUser(userResponse, users)).map(users -> keepResponse(userResponse, users));
    }

    /**
     * The Firebase token request is authorised with the login response's access token as a bearer
     * header.
     */
    private Observable<AuthResult> signInToFirebase(Response<User> userResponse) {
        TokenRequest tokenRequest = createFirebaseTokenRequest();
        String accessToken = userResponse.headers().get("x-access-token");
        return firebaseTokenService.getTokensFirebase(HttpUtils.bearerHeader(accessToken), tokenRequest)
                .flatMap(HttpUtils::toResultObservable).map(tokenResponse -> readAccessToken(tokenResponse))
                .map(token -> signInWithFirebase(token)).flatMap(RxFirebase::observeTask).doOnError(e -> logFirebaseError(e));
    }

    private TokenRequest createFirebaseTokenRequest() {
        // Same values as TokenRequest.LEAF_APP_CLIENT_ID, REFRESH_TOKEN_VALID and SCOPE_FIREBASE.
        return TokenRequest.builder().setClientId("leaf.app").setRefreshTokenValidDays(30).setScopes(Collections.singletonList("firebase.api.rw")).build();
    }

    /**
     * Only a database holding exactly one user is checked; zero or several stored users let the
     * login pass. A different serverId throws InvalidUserException, which ends the login
     * Observable with that error.
     */
    private static void checkSameUser(Response<User> userResponse, List<User> users) {
        if (users.size() != 1) {
            return;
        }
        if (!users.get(0).getServerId().equals(userResponse.body().getServerId())) {
            throw new InvalidUserException();
        }
    }

    /**
     * Builds a Basic header from the base64 of "email:password". trim drops the trailing space
     * when the encoding is empty, leaving just "Basic".
     */
    public Observable<User> loginWithEmail(String email, String password) {
        String prefix = "Basic ";
        String encoded = String.valueOf(HttpUtils.base64Encode(email + ":" + password));
        String authorization = (encoded.length() != 0 ? prefix.concat(encoded) : new String(prefix)).trim();
        // doOnError sees failures from every step, including the user check and Firebase sign-in;
        // it only logs them, and the error still reaches the subscriber.
        return tokenService.getTokens(authorization).flatMap(HttpUtils::toResultObservable).flatMap(response -> syncUsers(response))
                .flatMap(response -> completeEmailLogin(email, response)).doOnError(e -> onLoginFailure(email, e));
    }

    /**
     * Errors from registration or the login after it are logged with the submitted email.
     */
    public Observable<User> registerUser(User user) {
        return userService.register(user).flatMap(registeredUser -> loginAfterRegister(user, registeredUser))
                .doOnNext(loggedInUser -> markNewUser(loggedInUser)).doOnError(e -> onRegisterError(user, e));
    }

    /**
     * Same token exchange as signInToFirebase but without a bearer header argument, followed by a
     * Firebase custom-token sign-in.
     */
    public Observable<AuthResult> getFirebaseSession() {
        TokenRequest tokenRequest = createFirebaseTokenRequest();
        return firebaseTokenService.getTokensFirebase(tokenRequest).flatMap(HttpUtils::toResultObservable)
                .map(tokenResponse -> readFirebaseAccessToken(tokenResponse)).map(token -> signInWithFirebaseToken(token))
                .flatMap(RxFirebase::observeTask).doOnError(e -> logFirebaseError(e));
    }

    /**
     * Same chain as loginWithEmail, but it starts from facebookService.login with the Facebook
     * token; the given email is stored on the account.
     */
    public Observable<User> loginWithFacebook(String facebookToken, String email) {
        return facebookService.login(facebookToken).flatMap(HttpUtils::toResultObservable).flatMap(response -> syncUsers(response))
                .flatMap(response -> completeFacebookLogin(email, response));
    }

    /**
     * Returns the bundle stored by the last successful login, or null before any.
     */
    public synchronized Bundle getBundle() {
        return bundle;
    }

    /**
     * Drops the user list so that syncUsers emits the original response.
     */
    private static Response keepResponse(Response userResponse, List users) {
        return userResponse;
    }
}
