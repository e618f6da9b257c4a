/*
 * Runs a sign-up form as RxJava streams. Name, email and password edits, submit clicks and sign-up
 * results each become a function from the old state to a new one, and a scan folds them, starting
 * from the inputs' current state, into onState. A submit click waits for the next state, and a
 * valid form becomes a User sent to mail registration; a permission result starts the Facebook
 * path instead. Both paths emit coded SignUpResults (100 pending, 102 done, 450 to 455 failures)
 * into one subject. That subject feeds the scan and, turned into parcelable events, the caller. A
 * retry click ends a running attempt as a cancellation.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.fenrolor.cacao.user.auth.FacebookCanceledException;
import com.fenrolor.cacao.user.auth.PlayServicesHelper;
import com.fenrolor.cacao.util.Preconditions;
import com.google.auto.value.AutoValue;

import app.push.PushTokenManager;
import app.state.FunctionComposer.TransformFunction;

import auth.AuthManager;
import auth.DeviceService;
import auth.Screen;

import logging.Logger2;

import rx.Observable;
import rx.Single;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import functions.EmptyAction;
import java.net.HttpURLConnection;
import java.util.concurrent.CancellationException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Keeps no mutable state of its own. Each bindSignUp call builds its own subjects, so two bindings
 * share only the context and the two auth services.
 */
public class SignUpController {
    private final Context context;
    /**
     * Its login() starts the Facebook step, which runs only on the permission-result path.
     */
    private final Screen facebookAuth;
    /**
     * Used for mail registration and for the server login with a Facebook token, and in both cases
     * it also supplies the result Bundle.
     */
    private final AuthManager mailAuth;

    SignUpController(Context context, Screen facebookAuth, AuthManager mailAuth) {
        this.context = context;
        this.facebookAuth = facebookAuth;
        this.mailAuth = mailAuth;
    }

    /**
     * Subscribes every chain before returning, so it is already reacting to the inputs; the
     * returned outputs only expose the subjects built here.
     */
    SignUpOutputs bindSignUp(SignUpInputs in) {
        Observable<TransformFunction<SignUpState>> inputUpdates =
                in.nameChanges().map(this::nameUpdater);

        Observable<TransformFunction<SignUpState>> emailUpdates =
                in.emailChanges().map(this::emailUpdater);

        Observable<TransformFunction<SignUpState>> passwordUpdates =
                in.passwordChanges().map(this::passwordUpdater);

        Observable<TransformFunction<SignUpState>> validationAttempts =
                in.submitClicks().map(this::validateUpdater);


        // Shared by both sign-up paths; each result both changes the state through resultUpdates
        // and becomes an event for the caller.
        PublishSubject<SignUpResult> onResultSubject = PublishSubject.create();

        Observable<TransformFunction<SignUpState>> resultUpdates =
                onResultSubject.map(this::resultUpdater);

        // A PublishSubject, so a subscriber sees only states emitted after it subscribes.
        PublishSubject<SignUpState> onState = PublishSubject.create();
        // Each click waits for the next emitted state instead of reading a stored one. If
        // submitClicks delivers to subscribers in the order they subscribed, this chain
        // (subscribed at the mailSignUpFlow call) sees the click before validationAttempts does,
        // so the state it receives is the one after validateAll. An invalid form yields a null
        // User, which the filter drops.
        Observable<User> signupAttempts = in.submitClicks()
                .switchMap(x -> subjectObservable(onState, x))
                .map(this::buildUser)
                .filter(EmptyAction::notNull)
                ;


        // Mail results for submitted users and Facebook results for permission results go into the
        // same subject, and retry clicks are the cancel signal for both.
        mailSignUpFlow(signupAttempts, in.retryClicks())
                .mergeWith(retryWhenReady(in.permissionResults(), in.retryClicks()))
                .subscribe(onResultSubject);

        Observable<TransformFunction<SignUpState>> mutations =
                Observable.merge(
                        inputUpdates,
                        emailUpdates,
                        passwordUpdates,
                        validationAttempts,
                        resultUpdates
                );

        // scan emits its seed on subscribing and then one state per mutation, each built from the
        // one before, so edits, validations and results apply in the order they arrive.
        mutations.scan(in.currentState(), SignUpController::applyState)
                .subscribe(onState);

        return new SignUpOutputs() {
            @Override
            public Observable<SignUpState> state() {
                return onState;
            }

            @Override
            public Observable<Object> events() {
                // Only results with a parcelable mapping become events: success, 451, 450 and 454.
                // Pending results and other failures map to null and are dropped here.
                return onResultSubject.asObservable().map(res -> SignUpController.this.toParcelable(res))
                                .filter(EmptyAction::notNull)
                        .cast(Object.class)
                        ;
            }
        };
    }

    /**
     * Returns null for any form that fails isValidForm, so only complete forms reach registration;
     * the User gets a freshly constructed UserConfig and UserState.
     */
    @Nullable
    private User buildUser(SignUpState state) {
        if (isValidForm(state)) {
            UserConfig config = new UserConfig();
            UserState userState = new UserState();
            final String name = state.getName().getValue();
            final String email = state.getEmail().getValue();
            final String password = state.getPassword().getValue();
            return new User(name, email, password, config, userState);
        } else {
            return null;
        }
    }

    /**
     * A valid form is returned unchanged, keeping any password warning. Otherwise all three fields
     * are rebuilt at once with their errors and with a null warning, so errors appear only after a
     * submit.
     */
    private SignUpState validateAll(SignUpState old) {
        if (isValidForm(old)) {
            return old;
        } else {
            return old.toBuilder()
                    .setName(validateName(old.getName()))
                    .setEmail(validateEmail(old.getEmail()))
                    .setPassword(validatePassword(old.getPassword()))
                    .build();
        }
    }

    private TextInput validateName(TextInput old) {
        final String error = TextUtils.isEmpty(old.getValue()) ?
                context.getString(R.string.authentication_error_non_filled_name) : null;
        return TextInput.create(old.getValue(), error, null);
    }

    /**
     * Applies the same two tests as isValidEmail: an empty value gets the not-filled message, a
     * value Patterns.EMAIL_ADDRESS rejects gets the format message, and anything else gets no
     * error.
     */
    private TextInput validateEmail(TextInput old) {
        String error = null;
        if (TextUtils.isEmpty(old.getValue())) {
            error = context.getString(R.string.authentication_error_non_filled_email);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(old.getValue()).matches()) {
            error = context.getString(R.string.authentication_error_bad_email_formatted);
        }

        return TextInput.create(old.getValue(), error, null);
    }

    /**
     * Uses the same 6-character minimum as isValidPassword and setPasswordValue: "abc" gets the
     * weak-password error and "abcdef" none. Changing one of the three without the others lets the
     * shown error disagree with whether sign-up runs.
     */
    private TextInput validatePassword(TextInput old) {
        String error = null;
        if (TextUtils.isEmpty(old.getValue())) {
            error = context.getString(R.string.authentication_error_non_filled_password);
        } else if (old.getValue().length() < 6) {
            error = context.getString(R.string.authentication_error_weak_password);
        }

        return TextInput.create(old.getValue(), error, null);
    }

    /**
     * A failed login result is rethrown, so it leaves the stream as an error that
     * reportFacebookError logs and mapFacebookError turns into a result. A success is logged
     * before the server login starts.
     */
    private void checkFacebookResult(DeviceService result) {
        if (!result.isSuccess()) {
            throw Exceptions.propagate(result.getError());
        }
        logSignUpSuccess("facebook");
    }

    // Emits a pending result first, then the result of the Facebook account sign up
    private Observable<SignUpResult> facebookSignUp(DeviceService result) {
        // observeOn delivers the pending result on an io thread, and concatWith subscribes to the
        // server login from that thread once the pending result completes. Unlike the mail path,
        // this pending result carries no email.
        return Observable.just(
                SignUpResult.builder()
                        .setErrorMessage(null)
                        .setCode(100)
                        .build()).observeOn(Schedulers.io())
                .concatWith(
                        fetchFacebookUser(result)
                                .toObservable()
                );
    }

    /**
     * toSingle turns an empty or multi-item login stream into an error, which errorCode maps to
     * 455.
     */
    private Single<SignUpResult> fetchFacebookUser(DeviceService result) {
        return mailAuth.loginWithFacebook(result.getAccessToken(), result.getUserId())
                .map(this::buildFacebookResult)
                .toSingle();
    }

    private SignUpResult buildFacebookResult(User u) {
        // On success the Bundle is whatever mailAuth holds after the login, and the user's email
        // goes in the errorMessage field.
        return buildSuccessResult(mailAuth.getBundle(), u.getEmail());
    }

    private Observable<DeviceService> facebookLogin() {
        // Any failure, whether thrown by checkFacebookResult or emitted by login(), is logged to
        // analytics here and still passed on down the stream.
        return facebookAuth.login()
                .doOnNext(this::checkFacebookResult)
                .doOnError(this::reportFacebookError);
    }

    private void reportFacebookError(Throwable e) {
        logSignUpFailure("facebook", e);
    }

    /**
     * Used as a doOnNext on retry clicks. The throw turns the click into an error, which ends the
     * attempt through takeUntil and reaches onErrorReturn, where errorCode maps it to 453.
     */
    private <T> void throwCancellation(T click) {
        throw new CancellationException();
    }

    private TransformFunction<SignUpState> emailUpdater(String x) {
        return old -> withEmailInput(x, old);
    }

    private TransformFunction<SignUpState> resultUpdater(SignUpResult result) {
        return old -> applySignUpResult(result, old);
    }

    private TransformFunction<SignUpState> nameUpdater(String x) {
        return old -> withNameInput(x, old);
    }

    /**
     * The click itself is ignored; every submit applies validateAll to the current state.
     */
    private TransformFunction<SignUpState> validateUpdater(Object click) {
        return this::validateAll;
    }

    private TransformFunction<SignUpState> passwordUpdater(String x) {
        return old -> withPasswordInput(x, old);
    }

    private SignUpState withNameInput(String x, SignUpState old) {
        return setNameValue(old, x);
    }

    /**
     * Checks only PlayServicesHelper.isAvailable here. When that is false, a single 454 result is
     * returned and no registration starts; the internet check comes later, inside createAccount.
     */
    private Observable signUpWithMailIfOnline(Observable<Void> requestResult, User u) {
        if (!PlayServicesHelper.isAvailable(context)) {
            return networkErrorResult();
        }
        return signUpWithMail(u, requestResult);
    }

    /**
     * Code 454 has no message. toParcelable turns it into a PlayServicesKey event, and applyResult
     * shows no alert for it.
     */
    private Observable<SignUpResult> networkErrorResult(){
                return Observable.just(SignUpResult.builder()
                        .setCode(454)
                        .build());
    }

    private Single<Bundle> loadMailBundle(User u) {
        // doOnError and doOnNext log the outcome to analytics before the map. The Bundle comes
        // from mailAuth after registerUser emits, not from the registered User.
        return mailAuth.registerUser(u)
                .doOnError(this::reportMailError)
                .doOnNext(this::logMailSuccess)
                .map(this::buildMailBundle)
                .toSingle();
    }

    private SignUpState withPasswordInput(String x, SignUpState old) {
        return setPasswordValue(old, x);
    }

    /**
     * The message is the email on the mail path and null on the Facebook path. The code comes from
     * errorCode, which also logs unexpected errors.
     */
    private SignUpResult buildErrorResult(Throwable e, @Nullable String message) {
        return SignUpResult.builder()
                .setErrorMessage(message)
                .setCode(errorCode(e))
                .build();
    }

    private SignUpState withEmailInput(String x, SignUpState old) {
        return setEmailValue(old, x);
    }

    private Observable<SignUpResult> facebookFlow() {
        return facebookLogin()
                .flatMap(this::facebookSignUp);
    }

    private void reportMailError(Throwable e) {
        logSignUpFailure("mail", e);
    }

    // 450: no internet, 451: e-mail conflict, 452: Facebook canceled, 453: canceled, 455: other error
    private int errorCode(Throwable e) {
        if (e instanceof Preconditions.Network.NoInternetException) {
            return 450;
        } else if (e instanceof CancellationException) {
            return 453;
        } else if (e instanceof FacebookCanceledException) {
            return 452;
        } else {
            // Only errors outside the three known types reach this log, including the 412 case.
            // For example, an HttpException with code 412 (HTTP_PRECON_FAILED) is logged and gives
            // 451, while one with code 500 gives 455.
            Logger2.error(e, "Error while sign up");
            if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_PRECON_FAILED) {
                return 451;
            }
            return 455;
        }
    }

    /**
     * Boolean form of validateEmail; isValidForm depends on the two agreeing.
     */
    private boolean isValidEmail(TextInput email) {
        return !TextUtils.isEmpty(email.getValue()) &&
                Patterns.EMAIL_ADDRESS.matcher(email.getValue()).matches();
    }

    private boolean isFilled(TextInput text) {
        return !TextUtils.isEmpty(text.getValue());
    }

    private boolean isValidPassword(TextInput text) {
        return !TextUtils.isEmpty(text.getValue()) && text.getValue().length() >= 6;
    }

    /**
     * Decides both whether validateAll leaves the state alone and whether buildUser produces a
     * User.
     */
    private boolean isValidForm(SignUpState state) {
        return isFilled(state.getName())
                && isValidEmail(state.getEmail())
                && isValidPassword(state.getPassword());
    }


    private Observable<SignUpResult> mailSignUpResult(User u) {
        // Called while signUpWithMail assembles its chain, so mailAuth.registerUser(u) is invoked
        // before the defer runs; the results arrive only once concatWith subscribes, after the
        // pending result.
        return loadMailBundle(u)
                .toObservable()
                .map((b) -> toMailResult(u, b));
    }

    /**
     * Keeps the email in the error result so that a 451 can become an EmailConflict event naming
     * it.
     */
    private SignUpResult mapMailError(User u, Throwable e) {
        return buildErrorResult(e, u.getEmail());
    }

    private void logMailSuccess(User u) {
        logSignUpSuccess("mail");
    }

    private SignUpResult mapFacebookError(Throwable e) {
        return buildErrorResult(e, null);
    }

    /**
     * defer moves the internet check to subscription time, inside the onErrorReturn. A failed
     * check then becomes a result instead of an error that would end the permission-result stream,
     * and a retry click ends the attempt as 453.
     */
    private Observable<SignUpResult> signUpViaFacebook(Observable<Void> requestResult) {
        // checkNetworkThenFacebook calls Preconditions.Network.check; its NoInternetException
        // becomes code 450 through mapFacebookError.
        return Observable.defer(this::checkNetworkThenFacebook)
                .takeUntil(requestResult.doOnNext(this::throwCancellation))
                .onErrorReturn(this::mapFacebookError);
    }

    private Observable<SignUpResult> checkNetworkThenFacebook() {
        Preconditions.Network.requireInternet(context);
        return facebookFlow();
    }

    private Bundle buildMailBundle(User u) {
        return mailAuth.getBundle();
    }

    private Observable<SignUpResult> mailSignUpFlow(Observable<User> users, Observable<Void> attempts) {
        // switchMap unsubscribes a running registration when a new valid User arrives, so only the
        // latest submit keeps producing results.
        return users.switchMap(u -> signUpWithMailIfOnline(attempts, u));
    }

    private SignUpResult toMailResult(User u, Bundle b){
        return buildSuccessResult(b, u.getEmail());
    }

    private SignUpResult buildSuccessResult(Bundle b, String email) {
        return SignUpResult.builder()
                .setErrorMessage(email)
                .setCode(102)
                .setBundle(b)
                .build();
    }

    private Observable<SignUpResult> signUpWithMail(User u, Observable<Void> requestResult) {
        // The pending result comes from the deferred internet check, registration follows through
        // concatWith, and a retry click cuts either stage short. Any error, including the
        // cancellation, becomes one final result carrying the email. subscribeOn moves the check
        // and the subscription onto an io thread.
        return Observable.defer(() -> createAccount(u))
                .concatWith(mailSignUpResult(u))
                .takeUntil(requestResult.doOnNext(this::throwCancellation))
                .onErrorReturn(e -> mapMailError(u, e))
                .subscribeOn(Schedulers.io())
                ;
    }

    /**
     * If requireInternet throws, no pending result is emitted and the error goes to onErrorReturn.
     * Otherwise the code 100 result carries the user's email.
     */
    private Observable<SignUpResult> createAccount(User u){
        Preconditions.Network.requireInternet(context);
        return Observable.just(SignUpResult.builder()
                .setErrorMessage(u.getEmail())
                .setCode(100)
                .build());
    }

    private Observable retryWhenReady(Observable<Void> initialResult, Observable<Void> requestResult) {
        // Each permission result starts a fresh Facebook attempt after the Play Services check,
        // and switchMap drops any earlier attempt.
        return initialResult.switchMap(x -> requireNetwork(requestResult, x));
    }

    private Observable requireNetwork(Observable<Void> requestResult, Void x) {
        if (!PlayServicesHelper.isAvailable(context)) {
            return networkErrorResult();
        }
        return signUpViaFacebook(requestResult);
    }

    private SignUpState applySignUpResult(SignUpResult result, SignUpState old) {
        return applyResult(old, result);
    }

    private void logSignUpFailure(String type, Throwable e) {
        // The HTTP status and message are added only for an HttpException; other errors are logged
        // with just the type and the success flag.
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putBoolean("success", false);

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            params.putInt("error_code", exception.code());
            params.putString("error_message", exception.message());
        }
        AnalyticsTracker.getInstance(this.context).trackEvent("sign_up", params);
    }

    private void logSignUpSuccess(String type) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putBoolean("success", true);

        AnalyticsTracker.getInstance(this.context).trackEvent("sign_up", params);
    }

    /**
     * A success leaves the state untouched, so the loading flag set by the pending result stays
     * true. A pending result sets loading, and any failure clears it.
     */
    private SignUpState applyResult(SignUpState old, SignUpResult result) {
        if (result.isSuccess()) {
            return old;
        }
        if (result.isPending()) {
            return old.toBuilder()
                    .setLoading(true)
                    .build();
        }
        AlertMessage alert;
        // Known failures are handled elsewhere; only unexpected errors show the common alert
        switch (result.getCode()) {
            case 451:
            case 452:
            case 453:
            case 450:
            case 454:
                // Setting null also clears an alert left by an earlier failure.
                alert = null;
                break;
            // Code 455 and any code not listed above get the common alert.
            default:
                alert = AlertMessage.create(
                        context.getString(R.string.error_common_title),
                        context.getString(R.string.error_common_message));
        }

        return old.toBuilder()
                .setAlert(alert)
                .setLoading(false)
                .build();
    }

    private SignUpState setEmailValue(SignUpState old, String value) {
        return old.toBuilder()
                .setEmail(TextInput.create(value, null, null))
                .build();
    }

    private SignUpState setNameValue(SignUpState old, String value) {
        return old.toBuilder()
                .setName(TextInput.create(value, null, null))
                .build();
    }

    /**
     * While the user types, a too-short password gets the weak-password text as a warning, not an
     * error. "abc" gets the warning, while "" and "abcdef" do not; a submit turns it into an error
     * through validateAll.
     */
    private SignUpState setPasswordValue(SignUpState old, String password) {
        String error = null;

        if (password.length() > 0 && password.length() < 6) {
            error = context.getString(R.string.authentication_error_weak_password);
        }
        return old
                .toBuilder()
                .setPassword(TextInput.create(password, null, error))
                .build();
    }

    /**
     * Success also refreshes the push token, once for each subscriber of events() that receives
     * it. Codes 451, 450 and 454 map to events; every other code, pending included, returns null.
     */
    private Parcelable toParcelable(SignUpResult result) {
        if (result.isSuccess()) {
            Logger2.debug("fcm: signUpStatus.success");
            PushTokenManager.refreshPushToken();
            return AccountAuthenticatorFlowActivity.AuthCompleted.create(result.getBundle());
        } else {
            switch (result.getCode()) {
                case 451:
                    return EmailConflict.create(result.getErrorMessage());
                case 450:
                    return Preconditions.Network.NetworkState.create();
                case 454:
                    return PlayServicesHelper.PlayServicesKey.create();
                default:
                    return null;
            }
        }
    }

    /**
     * One step of a sign-up. errorMessage carries the email on every success and on the mail
     * path's pending and failure results, not only error text.
     */
    @AutoValue
    public static abstract class SignUpResult {
        public static SignUpResultBuilder builder() {
            return new AutoValue_SignUpController_SignUpResult.Builder();
        }

        // 100: sign up in progress
        public boolean isPending() {
            return getCode() == 100;
        }

        // 102: sign up completed
        public boolean isSuccess() {
            return getCode() == 102;
        }

        /**
         * Besides the codes listed at errorCode, 100 means pending, 102 means success, and 454
         * means a failed PlayServicesHelper check.
         */
        public abstract int getCode();

        @Nullable
        public abstract String getErrorMessage();

        @Nullable
        public abstract Bundle getBundle();

        @AutoValue.Builder
        public static abstract class SignUpResultBuilder {
            public abstract SignUpResultBuilder setCode(int code);

            public abstract SignUpResultBuilder setErrorMessage(@Nullable String errorMessage);

            public abstract SignUpResultBuilder setBundle(@Nullable Bundle bundle);

            public abstract SignUpResult build();
        }
    }

    /**
     * Accumulator for scan: applies one transform to the running state.
     */
    private static SignUpState applyState(SignUpState ss, TransformFunction<SignUpState> f) {
        return f.apply(ss);
    }

    /**
     * Ignores the click and completes after the subject's next emission; first() does not replay,
     * so a state emitted before this subscribes is missed.
     */
    private static <T> Observable<T> subjectObservable(PublishSubject<T> ss, Object x) {
        return ss.first();
    }

    @AutoValue
    public static abstract class SignUpState {

        @Nullable
        public abstract AlertMessage getAlert();

        public abstract TextInput getName();

        public abstract TextInput getEmail();

        public abstract TextInput getPassword();

        public abstract boolean isLoading();

        public abstract SignUpStateBuilder toBuilder();

        /**
         * All three fields share one empty TextInput instance. The alert is Nullable and never set
         * here, so the builder leaves it null.
         */
        static SignUpState empty() {
            TextInput emptyValue = TextInput.create("", null, null);
            return SignUpState.builder()
                    .setName(emptyValue)
                    .setEmail(emptyValue)
                    .setPassword(emptyValue)
                    .setLoading(false)
                    .build();
        }

        public static SignUpStateBuilder builder() {
            return new AutoValue_SignUpController_SignUpState.Builder();
        }

        @AutoValue.Builder
        public static abstract class SignUpStateBuilder {
            public abstract SignUpStateBuilder setEmail(TextInput email);

            public abstract SignUpStateBuilder setAlert(AlertMessage alertHandler);

            public abstract SignUpStateBuilder setName(TextInput name);

            public abstract SignUpStateBuilder setPassword(TextInput password);

            public abstract SignUpStateBuilder setLoading(boolean loading);

            public abstract SignUpState build();
        }
    }

    @AutoValue
    public static abstract class AlertMessage implements Parcelable {
        public static AlertMessage create(String title, String message) {
            return new AutoValue_SignUpController_AlertMessage(title, message);
        }

        @Nullable
        public abstract String getTitle();

        @Nullable
        public abstract String getMessage();
    }

    /**
     * Event for code 451, carrying the email taken from the result's errorMessage.
     */
    @AutoValue
    public static abstract class EmailConflict implements Parcelable {
        public static EmailConflict create(String email) {
            return new AutoValue_SignUpController_EmailConflict(email);
        }

        public abstract String getEmail();
    }

    @AutoValue
    public static abstract class TextInput {

        /**
         * Arguments are value, error, warning in that order; setPasswordValue passes its text in
         * the warning slot.
         */
        public static TextInput create(String value, String error, String warning) {
            return createWithDisabled(value, false, error, warning);
        }

        /**
         * A null value becomes an empty string, so inputs made here never hold a null value and
         * the TextUtils checks see "" instead.
         */
        public static TextInput createWithDisabled(String value, boolean isDisabled, String error, String warning) {
            if (value == null) {
                value = "";
            }
            return new TextInputValue(value, isDisabled, error, warning);
        }

        public abstract boolean isDisabled();

        @Nullable
        public abstract String getError();

        public abstract String getValue();

        @Nullable
        public abstract String getWarning();
    }

    interface SignUpInputs {
        Observable<Void> permissionResults();

        Observable<Object> submitClicks();

        Observable<String> nameChanges();

        Observable<String> emailChanges();

        Observable<String> passwordChanges();

        Observable<Void> retryClicks();

        /**
         * Read once per bindSignUp, as the seed of the state scan.
         */
        SignUpState currentState();
    }


    interface SignUpOutputs {
        Observable<SignUpState> state();

        Observable<Object> events();
    }

}
