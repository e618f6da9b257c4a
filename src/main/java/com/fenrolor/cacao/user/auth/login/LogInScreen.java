/*
 * Describes the login screen as a parcelable key carrying an optional email and a remember flag,
 * and builds its presenter and view through a dependency component. The module's createPresenter
 * passes this key's email and remember to LogInRequestFactory and links the result with the
 * inflated view. LogInPresenter implements the interactor's inputs: onLoad first wraps the view's
 * widgets into shared streams, then calls bind, then subscribes five render bindings held in one
 * CompositeSubscription that onDestroy clears. Back presses feed dismissSignal, which cancels a
 * running login, and navigation goes through Flow on the presenter's context.
 */
package com.fenrolor.cacao.user.auth.login;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen;
import com.fenrolor.cacao.user.auth.signup.SignUpController;
import com.fenrolor.cacao.user.auth.signup.SignUpScreen;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import auth.Screen;
import app.di.ScreenComponentFactory;
import flow.Flow;
import functions.EmptyAction;
import web.UriScreen;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

@AutoValue
public abstract class LogInScreen implements Parcelable {

    /**
     * No email and remember false, so the email field starts empty and editable.
     */
    public static LogInScreen empty() {
        final boolean remember = false;
        final String userEmail = null;
        return LogInScreen.create(userEmail, remember);
    }

    /**
     * remember stays false, so the given email is prefilled but can still be edited.
     */
    public static LogInScreen ofEmail(final String userEmail) {
        final boolean remember = false;
        return create(userEmail, remember);
    }

    public static LogInScreen create(
        @Nullable String userEmail,
        boolean remember
    ) {
        return new AutoValue_LogInScreen(userEmail, remember);
    }

    @Nullable
    public abstract String email();

    public abstract boolean remember();

    public MvpComponent createMvp(ScreenComponentFactory factory, Screen facebookHelper) {
        return factory.createLogInComponent(new LogInScreenModule(facebookHelper));
    }

    public interface MvpComponent {
        Link<LogInPresenter, LogInView> mvp();
    }

    /**
     * An inner class, so createPresenter reads email and remember from the enclosing LogInScreen
     * instance.
     */
    public class LogInScreenModule {

        private final Screen facebookHelper;

        public LogInScreenModule(Screen facebookHelper) {
            this.facebookHelper = facebookHelper;
        }

        Screen provideInteractor() {
            return facebookHelper;
        }

        public Link<LogInPresenter, LogInView> createPresenter(
            LogInRequestFactory presenterFactory,
            LogInView view
        ) {
            LogInPresenter presenter = presenterFactory.create(LogInScreen.this.email(), LogInScreen.this.remember());
            return Link.create(presenter, view);
        }

        public LogInView createView(Context context) {
            // Inflated without a parent; the cast fails with ClassCastException if the layout's
            // root is not a LogInView.
            return (LogInView) View.inflate(context, R.layout.activity_log_in, null);
        }
    }

    public static class LogInPresenter
        extends BasePresenter<LogInView>
        implements LogInInteractor.LogInInputs {

        private final Context context;
        private final LogInInteractor interactor;

        /**
         * Hot subject: a back press reaches only the takeUntil subscribers of a login that is
         * running at that moment.
         */
        private PublishSubject<Void> backPresses = PublishSubject.create();

        private Observable<String> emailStream;
        private Observable<String> passwordStream;
        private Observable<Object> submitStream;
        private Observable<Void> loginClicks;
        private CompositeSubscription subscriptions = new CompositeSubscription();
        /**
         * email and rememberMe are only used to seed initialState.
         */
        private String email;
        private boolean rememberMe;

        LogInPresenter(
            String email,
            boolean remember,
            Context context,
            LogInInteractor interactor) {
            this.context = context;
            this.email = email;
            this.rememberMe = remember;
            this.interactor = interactor;
        }

        @Override
        public Observable<Void> dismissSignal() {
            return backPresses;
        }

        LogInInteractor.LogInOutputs attachInteractor(LogInInteractor interactor) {

            LogInView view = getView();

            // Enter on the password field and clicks on the email button both count as a submit.
            // share is needed because RxBinding sets a single listener on the view, while the
            // interactor subscribes more than once.
            Observable<?> passwordDone = RxView.keys(
                    view.getPasswordEditText(), LogInPresenter::isEnterKey
            ).share();
            Observable<?> emailDone = RxView.clicks(view.getEmailButton()).share();

            submitStream = Observable.merge(emailDone, passwordDone).share();

            loginClicks = RxView.clicks(view.getFacebookButton()).share();

            // skip(1) drops the text RxTextView emits on subscribe, so the prefilled initial state
            // is not replaced by the widget's current text. onBackpressureBuffer queues changes
            // instead of failing when downstream requests lag.
            emailStream = RxTextView.textChanges(view.getEmailEditText())
                .skip(1)
                .map(CharSequence::toString)
                .onBackpressureBuffer()
                .share();

            passwordStream = RxTextView.textChanges(view.getPasswordEditText())
                .skip(1)
                .map(CharSequence::toString)
                .onBackpressureBuffer()
                .share();

            // Must come after the assignments above, because bind subscribes to these streams
            // immediately.
            return interactor.bind(this);
        }

        @Override
        public Observable<Void> facebookClicks() {
            return loginClicks;
        }

        /**
         * Only the key-down of Enter or D-pad center counts, so one press submits once rather than
         * on both down and up.
         */
        private static Boolean isEnterKey(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                return keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                        keyCode == KeyEvent.KEYCODE_ENTER;
            }
            return Boolean.FALSE;
        }

        void onSignUpPressed() {
            DimensionUtils.hideKeyboard(getView());
            Flow.get(context).set(SignUpScreen.create());
        }

        void openForgotPassword() {
            Flow.get(context).set(ForgotPasswordScreen.create());
        }

        @Override
        public Observable<String> emailChanges() {
            return emailStream;
        }

        @Override
        public Observable<String> passwordChanges() {
            return passwordStream;
        }

        @Override
        public Observable<Object> submitEvents() {
            return submitStream;
        }

        @Override
        public LogInInteractor.LogInState initialState() {
            // remember becomes the disabled flag, so a remembered email is shown but locked;
            // showEmail enables the field with !isDisabled.
            final SignUpController.TextInput initialEmail = SignUpController.TextInput.createWithDisabled(
                email,
                rememberMe,
                null,
                null
            );
            return LogInInteractor.LogInState.initialState()
                .toBuilder()
                .setEmail(initialEmail)
                .build();
        }

        void onTermsClicked(Uri url) {
            Flow.get(context).set(UriScreen.create(url));
        }

        void emitBackPress() {
            // The interactor's takeUntil treats this as a dismiss and cancels a running login,
            // which ends with status 454.
            backPresses.onNext(null);
        }

        boolean onBackPressed() {
            emitBackPress();
            return false;
        }

        @Override
        protected void onDestroy() {
            // clear unsubscribes the bindings but leaves the composite usable, so a later onLoad
            // can add new ones.
            subscriptions.clear();
        }

        @Override
        protected void onLoad() {
            // Streams are built and bound before the renders subscribe. state() replays the latest
            // value, so each binding starts from the current state.
            bindView(attachInteractor(interactor));
            AnalyticsTracker.getInstance(context)
                .trackScreen("onboarding_login");
        }

        private void bindView(LogInInteractor.LogInOutputs outputs) {
            subscriptions.addAll(
                bindEmailState(outputs),
                bindPasswordState(outputs),
                bindActions(outputs),
                bindLoadingState(outputs),
                bindErrorState(outputs)
            );
        }

        private Subscription bindErrorState(LogInInteractor.LogInOutputs outputs) {
            // distinctUntilChanged keeps an unchanged alert from being shown again whenever
            // another part of the state changes; only the title reaches the toast.
            return outputs.state()
                .map(LogInInteractor.LogInState::error)
                .filter(EmptyAction::call)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showError, ErrorLogger.instance::logError)
                ;
        }

        private void showError(SignUpController.AlertMessage alertMessage) {
            getView().showToast(alertMessage.getTitle());
        }

        private Subscription bindActions(LogInInteractor.LogInOutputs outputs) {
            // Each result from toResult is handed to Flow as the next screen on the main thread.
            return outputs.actions()
                .filter(EmptyAction::call)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::goTo, ErrorLogger.instance::logError);
        }

        private void goTo(Object screen) {
            Flow.get(context).set(screen);
        }

        private Subscription bindPasswordState(LogInInteractor.LogInOutputs outputs) {
            return outputs.state()
                .map(LogInInteractor.LogInState::password)
                .distinctUntilChanged()
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPassword, ErrorLogger.instance::logError);
        }

        private void showPassword(final SignUpController.TextInput password) {
            LogInView view = getView();
            view.setPassword(password.getValue());
            // Clears the old field messages before showing the new ones; an error takes precedence
            // over the typing warning.
            view.clearPasswordField();
            view.clearPassword();
            if (!TextUtils.isEmpty(password.getError())) {
                view.setPasswordError(password.getError());
            } else if (!TextUtils.isEmpty(password.getWarning())) {
                view.setPasswordHelper(password.getWarning());
            }
        }

        private Subscription bindLoadingState(LogInInteractor.LogInOutputs outputs) {
            return outputs.state()
                .map(LogInInteractor.LogInState::loading)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLoading, ErrorLogger.instance::logError)
                ;
        }

        private void showLoading(final Boolean loading) {
            getView().showProgress(loading);
        }

        private Subscription bindEmailState(LogInInteractor.LogInOutputs outputs) {
            return outputs.state()
                .map(LogInInteractor.LogInState::email)
                .distinctUntilChanged()
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showEmail, ErrorLogger.instance::logError);
        }

        private void showEmail(final SignUpController.TextInput email) {
            LogInView view = getView();
            view.setEmail(email.getValue());
            // A disabled input, such as a remembered email, turns the field off; a value with no
            // error clears any shown message.
            view.setEmailEnabled(!email.isDisabled());
            if (TextUtils.isEmpty(email.getError())) {
                view.clearEmail();
            } else {
                view.setEmailError(email.getError());
            }
        }

    }

}
