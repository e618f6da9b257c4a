/*
 * Turns the login form's input streams into a state stream and a navigation stream, and runs email
 * and Facebook logins through AuthManager. bind folds per-event state transformers (email,
 * password, submit and login status) with scan, starting from the inputs' initial state, into a
 * BehaviorSubject. A submit reads the latest state from that subject and, if the form is valid,
 * starts an email login. Each login emits LogInStatus codes into a PublishSubject: 100 while
 * loading, 102 on success and 450–456 for failures. That subject feeds back into the state
 * (loading flag, alert), and toResult maps it into the screen objects that actions() emits; a
 * dismiss signal cancels a running login.
 */
package com.fenrolor.cacao.user.auth.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.fenrolor.cacao.user.auth.FacebookCanceledException;
import com.fenrolor.cacao.user.auth.PlayServicesHelper;
import com.fenrolor.cacao.user.auth.signup.SignUpController;
import com.fenrolor.cacao.util.Preconditions;
import com.facebook.FacebookException;
import com.google.auto.value.AutoValue;

import auth.AuthManager;
import auth.DeviceService;
import auth.Screen;
import functions.EmptyAction;
import logging.Logger2;
import app.push.PushTokenManager;
import app.state.FunctionComposer;

import java.net.HttpURLConnection;
import java.util.concurrent.CancellationException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Single;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class LogInInteractor {

    private final Context context;
    /**
     * Its login() supplies the DeviceService results that facebookResults checks before signing in
     * with the access token and user id.
     */
    private final Screen facebookHelper;
    private final AuthManager authService;

    LogInInteractor(Context context, Screen facebookHelper, AuthManager authService) {
        this.context = context;
        this.facebookHelper = facebookHelper;
        this.authService = authService;
    }

    /**
     * Subscriptions start here rather than when the outputs are subscribed, so every input stream
     * must already exist. The scan at the end emits the initial state at once, so stateUpdates
     * holds a value before any submit can read it.
     */
    LogInOutputs bind(final LogInInputs inputs) {

        Observable<FunctionComposer.TransformFunction<LogInState>> emailAction = inputs.emailChanges().map(email -> emailAction(email)),
                passwordAction = inputs.passwordChanges().map(password -> passwordAction(password)),
                validateAction = inputs.submitEvents().map(o -> validateAction(o));

        // Read both by statusAction, which feeds the state fold, and by actions(); a
        // PublishSubject does not replay, so a status emitted before actions() is subscribed only
        // reaches the state.
        PublishSubject<LogInStatus> logInStatus = PublishSubject.create();
        Observable<FunctionComposer.TransformFunction<LogInState>> statusAction = logInStatus.map(status -> statusAction(status));

        // Keeps the latest form state, so submit handling can take one snapshot with first() and
        // late subscribers of state() get the current value at once.
        BehaviorSubject<LogInState> stateUpdates = BehaviorSubject.create();

        // On each submit the current state is read once. credentialsOf checks validity itself, so
        // starting a login does not depend on whether validateAction has been applied yet. The
        // inner login streams end in onErrorReturn, so failures arrive here as status codes rather
        // than as errors.
        Observable.merge(
            mailLoginStream(
                inputs.submitEvents()
                    .switchMap(o -> subjectObservable(stateUpdates, o))
                    .map(this::credentialsOf)
                    .filter(EmptyAction::call),
                inputs.dismissSignal()
            ),
            guardWithNetwork(inputs.facebookClicks(), inputs.dismissSignal())
        )
        .subscribe(logInStatus);

        // scan emits the seed state first, then one new state per transformer; each transformer
        // closes over the data of its own event.
        Observable.merge(emailAction, passwordAction, validateAction, statusAction)
                .scan(inputs.initialState(), (state, update) -> applyUpdate(state, update))
                .subscribe(stateUpdates);

        return new LogInOutputs() {
            @Override
            public Observable<Object> actions() {
                // toResult returns null for statuses that have no screen, such as loading and
                // cancellations, before the EmptyAction::call filter.
                return logInStatus.asObservable()
                        .map(LogInInteractor.this::toResult)
                        .filter(EmptyAction::call)
                        .cast(Object.class);
            }

            @Override
            public Observable<LogInState> state() {
                return stateUpdates;
            }
        };
    }

    private static LogInState applyUpdate(
            LogInState state,
            FunctionComposer.TransformFunction<LogInState> update) {
        return update.apply(state);
    }

    // -------------------------------------------------------------------------------
    // networking actions
    // -------------------------------------------------------------------------------

    private Observable<LogInStatus> mailLoginStream(
        Observable<Credentials> credentials,
        Observable<Void> dismisses
    ) {
        // switchMap drops a running email login when a newer submit yields credentials. Without
        // Play Services no request is made and code 455 is emitted instead.
        return credentials.switchMap(request -> {
            if (!PlayServicesHelper.isAvailable(context)) {
                return unavailableStatus();
            } else {
                return loginWithMail(request, dismisses);
            }
        });
    }

    private Observable<LogInStatus> loginWithMail(
        Credentials credentials,
        Observable<Void> dismisses
    ) {
        // defer runs startLogin on subscription on the io scheduler, so an offline device throws
        // there and onErrorReturn turns that into 450. Otherwise the stream emits 100, then 102
        // with the bundle. A dismiss makes cancelStream throw inside takeUntil's trigger; the
        // chain errors and is mapped to 454.
        return Observable.defer(() -> startLogin(credentials))
            .concatWith(mailLoginBundle(credentials))
            .takeUntil(dismisses.doOnNext(this::cancelStream))
            .onErrorReturn((error) -> mailLoginError(credentials, error))
            .subscribeOn(Schedulers.io())
            ;
    }

    private Observable<LogInStatus> mailLoginBundle(Credentials credentials) {
        return mailLoginRequest(credentials)
            .toObservable()
            .map((bundle) -> mailSuccessStatus(credentials, bundle));
    }

    private Single<Bundle> mailLoginRequest(Credentials credentials) {
        // toSingle fails unless the login emits exactly one user. The user is only used for
        // logging, and the bundle is read from authService after the login.
        return authService.loginWithEmail(credentials.email(), credentials.password())
            .doOnError((error) -> logMailFailure(error))
            .doOnNext((user) -> logMailSuccess(user))
            .map((user) -> userBundle(user))
            .toSingle()
            ;
    }

    private Observable<LogInStatus> facebookWithNetworkCheck() {
        // Throws NoInternetException when offline, which errorCode maps to 450. It is called
        // inside defer, so the throw becomes an onError that onErrorReturn catches.
        Preconditions.Network.requireInternet(context);
        return facebookLoginFlow();
    }

    private Observable<LogInStatus> facebookLoginFlow() {
        // A result that fails verifyFacebookResult errors the stream before any sign-in; each
        // accepted result starts its own sign-in.
        return facebookResults().flatMap((deviceService) -> facebookSignIn(deviceService));
    }

    private Observable<DeviceService> facebookResults() {
        return facebookHelper.login()
            .doOnNext((deviceService) -> verifyFacebookResult(deviceService))
            .doOnError((error) -> reportFacebookError(error));
    }

    private Observable<LogInStatus> facebookSignIn(final DeviceService deviceService) {
        // Emits loading (code 100, no email) before the server call. concatWith subscribes to the
        // request only after this item completes, and observeOn delivers that item on the io
        // scheduler.
        return Observable.just(LogInStatus.builder().setEmail(null).setCode(100).build())
                .observeOn(Schedulers.io())
                .concatWith(authenticateWithFacebook(deviceService).toObservable());
    }

    private Single<LogInStatus> authenticateWithFacebook(final DeviceService deviceService) {
        // The success status takes the email from the returned user and the bundle from
        // authService.getBundle().
        return authService.loginWithFacebook(
                deviceService.getAccessToken(),
                deviceService.getUserId()
            )
            .map(this::userLoginStatus)
            .toSingle();
    }

    private Observable<LogInStatus> guardWithNetwork(
            Observable<Void> facebookClicks,
            Observable<Void> dismisses) {
        // switchMap drops a Facebook login in progress if the button is clicked again.
        return facebookClicks.switchMap((v) -> requireNetworkThen(dismisses, v));
    }

    /**
     * Same choice as mailLoginStream: code 455 without Play Services, otherwise the
     * network-checked Facebook flow cancelled by trigger.
     */
    private Observable<LogInStatus> requireNetworkThen(Observable<?> trigger, Void dummy) {
        if (!PlayServicesHelper.isAvailable(context)) {
            return unavailableStatus();
        } else {
            return loginAfterNetworkCheck(trigger);
        }
    }

    private Observable<LogInStatus> loginAfterNetworkCheck(Observable<?> trigger) {
        // Same cancellation and error mapping as loginWithMail, but without subscribeOn. The
        // deferred network check therefore runs on the subscribing thread, and the io switch
        // happens only in facebookSignIn.
        return Observable.defer(this::facebookWithNetworkCheck)
            .takeUntil(trigger.doOnNext(this::cancelStream))
            .onErrorReturn(this::failedStatus)
            ;
    }

    /**
     * Codes are 450 offline, 454 cancelled by dismiss, 452 Facebook cancelled, 453 other Facebook
     * failures and 451 invalid user. Any other error is logged first. For example, an
     * HttpException with code 401 passes every instanceof test, is logged and then returns 451,
     * while code 500 returns 456.
     */
    private int errorCode(Throwable error) {
        if (error instanceof Preconditions.Network.NoInternetException) {
            return 450;
        } else if (error instanceof CancellationException) {
            return 454;
        } else if (error instanceof FacebookCanceledException) {
            return 452;
        } else if (error instanceof FacebookException) {
            return 453;
        } else if (error instanceof InvalidUserException) {
            return 451;
        } else {
            Logger2.error(error, "Error while logging in");
        }
        if (error instanceof HttpException && ((HttpException) error).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return 451;
        }
        return 456;
    }

    // -------------------------------------------------------------------------------
    // modeling
    // -------------------------------------------------------------------------------

    private LogInState applyLoginStatus(LogInState prev, LogInStatus logInStatus) {
        // Success returns the state unchanged, so loading stays true from the preceding 100 while
        // toResult's AuthCompleted goes out through actions().
        if (logInStatus.isSuccess()) {
            // success is handled by the actions stream
            return prev;
        } else if (logInStatus.isLoading()) {
            return prev.toBuilder()
                    .setLoading(true)
                    .build();
        } else {
            // Null clears any earlier alert. Codes 450, 451 and 455 become screens through
            // toResult instead, and 452 and 454 are cancellations.
            SignUpController.AlertMessage error = null;
            switch (logInStatus.code()) {
                case 452:
                case 454:
                case 451:
                case 450:
                case 455:
                    // no alert for these codes
                    break;
                case 453:
                    error = SignUpController.AlertMessage.create(context.getString(R.string.auth_error_title),
                                        context.getString(R.string.auth_error_message_facebook));
                    break;
                // Covers 456 and any code not listed above.
                default:
                    error = SignUpController.AlertMessage.create(context.getString(R.string.auth_error_title),
                            context.getString(R.string.auth_error_message_unknown));
            }
            return prev.toBuilder()
                    .setError(error)
                    .setLoading(false)
                    .build();
        }
    }

    private LogInState updatePassword(LogInState state, String password) {
        String warning = null;
        // Warns at 1–5 characters but stays silent on an empty field while typing: "abc" gets the
        // warning and "" gets none. The error is reset to null, which clears an error from an
        // earlier submit.
        if (password.length() > 0 && password.length() < 6) {
            warning = context.getString(R.string.auth_password_warning);
        }
        return state.toBuilder()
                .setPassword(SignUpController.TextInput.create(password, null, warning))
                .build();
    }

    private LogInState updateEmail(LogInState state, String email) {
        // Keeps the disabled flag from the previous state (seeded from remember by the presenter)
        // and clears the error and warning on each edit.
        boolean isDisabled = state.email().isDisabled();
        return state.toBuilder()
                .setEmail(SignUpController.TextInput.createWithDisabled(email, isDisabled, null, null))
                .build();
    }

    private LogInState validateForm(LogInState state) {
        // A valid form is returned as is, so typing warnings survive. Otherwise both fields get
        // fresh errors, their warnings are dropped, and a field that passes gets a null error.
        if (isFormValid(state)) {
            return state;
        }
        return state.toBuilder()
                .setEmail(validateEmailField(state.email()))
                .setPassword(validatePasswordField(state.password()))
                .build();
    }

    private SignUpController.TextInput validateEmailField(SignUpController.TextInput email) {
        String error = null;
        // Empty is tested first, so an empty value gets the empty-field message rather than the
        // format message.
        if (TextUtils.isEmpty(email.getValue())) {
            error = context.getString(R.string.auth_email_empty);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getValue()).matches()) {
            error = context.getString(R.string.auth_email_invalid);
        }
        return SignUpController.TextInput.createWithDisabled(email.getValue(), email.isDisabled(), error, null);
    }

    private SignUpController.TextInput validatePasswordField(SignUpController.TextInput password) {
        String error = null;
        if (TextUtils.isEmpty(password.getValue())) {
            error = context.getString(R.string.auth_password_blank);
        } else if (password.getValue().length() < 6) {
            error = context.getString(R.string.auth_password_warning);
        }
        return SignUpController.TextInput.create(password.getValue(), error, null);
    }

    private LogInStatus mailLoginError(Credentials credentials, Throwable error) {
        return errorStatus(error, credentials.email());
    }

    // -------------------------------------------------------------------------------
    // status mapping
    // -------------------------------------------------------------------------------

    private LogInStatus successStatus(Bundle bundle, String email) {
        // 102 is the code isSuccess tests.
        return LogInStatus.builder()
                .setEmail(email)
                .setCode(102)
                .setBundle(bundle)
                .build();
    }

    private LogInStatus errorStatus(Throwable error, String email) {
        return LogInStatus.builder()
                .setEmail(email)
                .setCode(errorCode(error))
                .build();
    }

    /**
     * No email is set. applyLoginStatus shows no alert for 455, and toResult turns it into
     * PlayServicesKey.
     */
    private Observable<LogInStatus> unavailableStatus() {
        return Observable.just(
                LogInStatus.builder()
                        .setCode(455)
                        .build()
        );
    }

    // -------------------------------------------------------------------------------
    // closures
    // -------------------------------------------------------------------------------

    private FunctionComposer.TransformFunction<LogInState> validateAction(Object event) {
        // Only the current state is validated; the event's value plays no part.
        return prev -> validateForm(prev);
    }

    private FunctionComposer.TransformFunction<LogInState> passwordAction(String password) {
        return (prev) -> updatePassword(prev, password);
    }

    private FunctionComposer.TransformFunction<LogInState> emailAction(String email) {
        return (prev) -> updateEmail(prev, email);
    }

    private static <T> Observable<T> subjectObservable(BehaviorSubject<T> subject, Object event) {
        // first() on a BehaviorSubject that holds a value emits that value and completes, so each
        // submit yields exactly one snapshot.
        return subject.first();
    }

    // aborts the running login stream
    private <T> void cancelStream(T dummy) {
        // Called from doOnNext on the dismiss stream. The throw errors takeUntil's trigger, which
        // errors the login chain, and onErrorReturn then produces 454.
        throw new CancellationException();
    }

    private FunctionComposer.TransformFunction<LogInState> statusAction(LogInStatus logInStatus) {
        return (prev) -> applyLoginStatus(prev, logInStatus);
    }

    private void verifyFacebookResult(DeviceService result) {
        if (!result.isSuccess()) {
            // Exceptions.propagate rethrows runtime exceptions as they are and wraps checked ones,
            // so the failure travels down to onErrorReturn. A successful result is logged to
            // analytics before the sign-in request.
            throw Exceptions.propagate(result.getError());
        }
        logLoginSuccess("facebook");
    }

    private void reportFacebookError(Throwable error) {
        logLoginFailure("facebook", error);
    }

    private Parcelable toResult(LogInStatus status) {
        if (status.isSuccess()) {
            Logger2.debug("fcm: logInStatus.success");
            // Runs for each success status that actions() delivers, before the bundle is handed on
            // in AuthCompleted.
            PushTokenManager.refreshPushToken();
            return AccountAuthenticatorFlowActivity.AuthCompleted.create(status.bundle());
        } else if (status.code() == 450) {
            return Preconditions.Network.NetworkState.create();
        } else if (status.code() == 451) {
            return LogInResult.create();
        } else if (status.code() == 455) {
            return PlayServicesHelper.PlayServicesKey.create();
        } else {
            // Null for 100, 452–454 and 456; these only change the state.
            return null;
        }
    }

    private LogInStatus userLoginStatus(User user) {
        return successStatus(authService.getBundle(), user.getEmail());
    }

    private LogInStatus mailSuccessStatus(Credentials credentials, Bundle bundle) {
        return successStatus(bundle, credentials.email());
    }

    private Bundle userBundle(User user) {
        return authService.getBundle();
    }

    private LogInStatus failedStatus(Throwable error) {
        return errorStatus(error, null);
    }

    private void logMailSuccess(User user) {
        logLoginSuccess("mail");
    }

    private void logMailFailure(Throwable error) {
        logLoginFailure("mail", error);
    }

    @Nullable
    private Credentials credentialsOf(LogInState state) {
        // Null when the form is invalid; the field errors for that submit come from
        // validateAction.
        if (isFormValid(state)) {
            return Credentials.of(
                state.email().getValue(),
                state.password().getValue()
            );
        } else {
            return null;
        }
    }

    private boolean isFormValid(LogInState state) {
        return isValidEmail(state.email()) && isValidPassword(state.password());
    }

    private boolean isValidEmail(SignUpController.TextInput email) {
        return !TextUtils.isEmpty(email.getValue()) &&
                Patterns.EMAIL_ADDRESS.matcher(email.getValue()).matches();
    }

    // -------------------------------------------------------------------------------
    // validation
    // -------------------------------------------------------------------------------

    private boolean isValidPassword(SignUpController.TextInput password) {
        // Valid at 6 or more characters. TextUtils.isEmpty also returns true for null, which
        // short-circuits before length().
        return !TextUtils.isEmpty(password.getValue()) && password.getValue().length() >= 6;
    }

    private void logLoginSuccess(String type) {
        // Sends a "log_in" analytics event with the login type and success=true.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("success", true);
        AnalyticsTracker.getInstance(context).trackEvent("log_in", bundle);
    }

    /**
     * Called through defer, so connectivity is checked again on each attempt rather than once.
     */
    private Observable<LogInStatus> startLogin(Credentials credentials) {
        Preconditions.Network.requireInternet(context);
        return Observable.just(
                LogInStatus.builder()
                        .setEmail(credentials.email())
                        .setCode(100)
                        .build()
        );
    }

    private void logLoginFailure(String type, Throwable error) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("success", false);
        // Only HTTP failures add a status code and message to the analytics event.
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            bundle.putInt("error_code", httpException.code());
            bundle.putString("error_message", httpException.message());
        }
        AnalyticsTracker.getInstance(context).trackEvent("log_in", bundle);
    }

    @AutoValue
    public abstract static class LogInState {

        public abstract SignUpController.TextInput email();

        public abstract SignUpController.TextInput password();

        public abstract boolean loading();

        @Nullable
        public abstract SignUpController.AlertMessage error();


        public abstract Builder toBuilder();

        static LogInState initialState() {
            // One empty input is shared by both fields, and error is left unset, so it is null.
            final SignUpController.TextInput emptyInput = SignUpController.TextInput.create("", null, null);
            return builder()
                    .setEmail(emptyInput)
                    .setPassword(emptyInput)
                    .setLoading(false)
                    .build();
        }

        public static Builder builder() {
            return new AutoValue_LogInInteractor_LogInState.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder {

            public abstract Builder setEmail(SignUpController.TextInput email);

            public abstract Builder setPassword(SignUpController.TextInput password);

            public abstract Builder setLoading(boolean loading);

            public abstract Builder setError(@Nullable SignUpController.AlertMessage error);

            public abstract LogInState build();
        }
    }

    @AutoValue
    public abstract static class LogInResult implements Parcelable {
        public static LogInResult create() {
            return new AutoValue_LogInInteractor_LogInResult();
        }
    }

    @AutoValue
    public abstract static class LogInStatus {

        @Nullable
        public abstract String email();

        @Nullable
        public abstract Bundle bundle();

        public abstract int code();

        public boolean isSuccess() {
            return code() == 102;
        }

        public boolean isLoading() {
            return code() == 100;
        }

        public static Builder builder() {
            return new AutoValue_LogInInteractor_LogInStatus.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder setEmail(@Nullable String email);

            public abstract Builder setCode(int code);

            public abstract Builder setBundle(@Nullable Bundle bundle);

            public abstract LogInStatus build();
        }

    }

    @AutoValue
    public static abstract class Credentials {
        public abstract String email();

        public abstract String password();

        public static Credentials of(String email, String password) {
            return new AutoValue_LogInInteractor_Credentials(email, password);
        }

    }

    /**
     * bind subscribes to submitEvents twice, and to dismissSignal once per login attempt, so these
     * should be hot or shared streams. All of them are read during bind.
     */
    interface LogInInputs {
        Observable<Void> dismissSignal();

        Observable<String> emailChanges();

        Observable<String> passwordChanges();

        Observable<Object> submitEvents();

        Observable<Void> facebookClicks();

        LogInInteractor.LogInState initialState();
    }

    /**
     * state() is backed by a BehaviorSubject and replays the latest form state; actions() is built
     * anew on each call from the status subject.
     */
    interface LogInOutputs {

        Observable<LogInState> state();

        Observable<Object> actions();
    }
}
