/*
 * Defines the sign-up screen key and the wiring and logic behind it. SignUpModule gives the DI
 * component a Screen, an inflated SignUpView and their Link. On onLoad, SignUpPresenter turns the
 * view's widgets into Rx streams, hands itself as the inputs to SignUpController.bindSignUp, and
 * subscribes to the returned outputs. Those subscriptions render fields, progress, alerts and
 * navigation on the main thread. They all sit in one CompositeSubscription that onDestroy clears.
 * The input getters return null until bindInputs has run.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.di.ScreenComponentFactory;

import auth.Screen;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import com.jakewharton.rxbinding.view.RxView;

import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import functions.EmptyAction;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

/**
 * With no abstract properties, the AutoValue subclass carries no state, so any two instances are
 * interchangeable as screen keys.
 */
@AutoValue
public abstract class SignUpScreen implements Parcelable {

    public static SignUpScreen create() {
        return new AutoValue_SignUpScreen();
    }

    /**
     * A new SignUpModule wraps the given Screen for each component. That module later supplies the
     * Screen, the inflated view and the presenter–view Link.
     */
    public SignUpComponent createComponent(ScreenComponentFactory componentFactory, Screen screen) {
        return componentFactory.createSignUpComponent(new SignUpModule(screen));
    }

    public interface SignUpComponent {
        /**
         * Sole entry point of the component: the presenter paired with its view.
         */
        Link<SignUpPresenter, SignUpView> mvp();
    }

    public static class SignUpModule {

        private final Screen screen;

        public SignUpModule(Screen screen) {
            this.screen = screen;
        }

        Screen provideScreen() {
            return screen;
        }

        public Link<SignUpPresenter, SignUpView> provideMvp(SignUpPresenter presenter, SignUpView view) {
            return Link.create(presenter, view);
        }

        public SignUpView provideView(Context context) {
            // Inflates view_signup with no parent and casts the root. The cast throws
            // ClassCastException if that layout's root is not a SignUpView.
            return (SignUpView) View.inflate(context, R.layout.view_signup, null);
        }

    }

    /**
     * The stream fields below stay null until onLoad runs bindInputs. The controller should read
     * them through the getters only from bindSignUp onward.
     */
    public static class SignUpPresenter extends BasePresenter<SignUpView> implements SignUpController.SignUpInputs {

        private final Context context;
        private final SignUpController model;

        /**
         * PublishSubject is hot, so a back signal emitted while nothing subscribes to retryClicks
         * is lost.
         */
        private PublishSubject<Void> backEvents = PublishSubject.create();
        /**
         * clear() in onDestroy unsubscribes the members but leaves the composite usable, so a
         * later onLoad can add fresh subscriptions to it.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private Observable<String> nameText;
        private Observable<String> passwordText;
        private Observable<String> emailText;
        private Observable<Void> loginClicks;
        private Observable<Object> submitClicks;


        SignUpPresenter(Context context, SignUpController model) {
            this.context = context;
            this.model = model;
        }

        // Enter or D-pad center pressed down submits the form.
        private static Boolean isSubmitKey(KeyEvent keyEvent) {
            // Only ACTION_DOWN counts, so the ACTION_UP of the same press does not submit a second
            // time.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = keyEvent.getKeyCode();
                return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
            }

            return false;
        }

        private SignUpController.SignUpOutputs bindInputs(SignUpController model) {
            SignUpView view = getView();

            // Button clicks arrive as Observable<Void> and submit keys as Observable<KeyEvent>.
            // Merging them yields Observable<Object>, one shared stream in which the controller
            // sees both kinds of submit.
            submitClicks = Observable.merge(
                    RxView.clicks(view.getEmailNextButton()).share(),
                    RxView.keys(
                            view.getEmailField(),
                            SignUpPresenter::isSubmitKey
                    ).share()
            ).share();

            // Clicks on the view's getFacebookButton() widget, later returned by
            // permissionResults.
            loginClicks = RxView.clicks(view.getFacebookButton()).share();
            // skip(1) drops the current text that textChanges emits right on subscription, so only
            // edits pass. map turns each CharSequence into a String, and the buffer holds values
            // when a subscriber falls behind. The same chain is used for the password and email
            // fields.
            nameText = RxTextView.textChanges(view.getNameField()).skip(1).map(Object::toString).onBackpressureBuffer().share();
            passwordText = RxTextView.textChanges(view.getPasswordField()).skip(1).map(Object::toString).onBackpressureBuffer().share();
            emailText = RxTextView.textChanges(view.getEmailField()).skip(1).map(Object::toString).onBackpressureBuffer().share();

            // Every stream field is assigned before this call, so the getters already return
            // non-null streams when the controller receives this presenter.
            return model.bindSignUp(this);
        }

        private void showError(SignUpController.AlertMessage error) {
            // Only the alert's title is shown, as a toast.
            getView().showToast(error.getTitle());
        }

        private void goTo(Object event) {
            // The controller's event object becomes the next screen key in Flow.
            Flow.get(context).set(event);
        }

        private void showProgress(Boolean show) {
            getView().setProgressVisible(show);
        }

        private void renderEmail(SignUpController.TextInput i) {
            SignUpView view = getView();
            view.setEmail(i.getValue());

            // TextUtils.isEmpty treats null as empty, so a null or "" error clears the email error
            // display and any other text is shown as the field's error. renderName below follows
            // the same rule.
            if (TextUtils.isEmpty(i.getError())) {
                view.clearEmail();
            } else {
                view.setEmailError(i.getError());
            }
        }

        private void renderName(SignUpController.TextInput i) {
            SignUpView view = getView();
            view.setName(i.getValue());

            if (TextUtils.isEmpty(i.getError())) {
                view.clearName();
            } else {
                view.setNameError(i.getError());
            }
        }

        private void renderPassword(SignUpController.TextInput i) {
            SignUpView view = getView();
            view.setPassword(i.getValue());
            view.clearPasswordError();
            view.clearPasswordField();
            // An error wins over a warning. Error "too short" with any warning shows only the
            // error. An empty error with warning "weak" shows "weak" as a hint. Both empty leave
            // only the resets above.
            if (!TextUtils.isEmpty(i.getError())) {
                view.setPasswordError(i.getError());
            } else if (!TextUtils.isEmpty(i.getWarning())) {
                view.setPasswordHint(i.getWarning());
            }
        }

        /**
         * Builds one subscription per aspect of the outputs and pools them so onDestroy can end
         * them together.
         */
        private void bind(SignUpController.SignUpOutputs outputs) {
            Subscription nameSub = nameEffect(outputs);
            Subscription emailSub = emailEffect(outputs);
            Subscription passSub = passwordEffect(outputs);
            Subscription backSub = navigationEffect(outputs);
            Subscription progressSub = progressEffect(outputs);
            Subscription errorSub = errorEffect(outputs);

            subscriptions.addAll(nameSub, emailSub, passSub, backSub, progressSub, errorSub);
        }

        private Subscription emailEffect(SignUpController.SignUpOutputs outputs) {
            // distinctUntilChanged skips a TextInput equal to the previous one. debounce(50 ms)
            // keeps only the last value of a burst, so fast typing renders once, about 50 ms after
            // the pause. debounce delivers on a background scheduler, which is why the stream
            // switches to the main thread before touching the view.
            return outputs.state()
                    .map(SignUpController.SignUpState::getEmail)
                    .distinctUntilChanged()
                    .debounce(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::renderEmail, ErrorLogger.instance::logError);
        }

        private Subscription errorEffect(SignUpController.SignUpOutputs outputs) {
            // Nulls are removed before deduplication. So alerts A, null, A become A, A and then a
            // single toast. There is no debounce, so an alert shows at once.
            return outputs.state()
                    .map(SignUpController.SignUpState::getAlert)
                    .filter(EmptyAction::notNull)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showError, ErrorLogger.instance::logError);
        }

        private Subscription nameEffect(SignUpController.SignUpOutputs outputs) {
            // Same pipeline as the email one: equal names are skipped, bursts settle over 50 ms,
            // and rendering happens on the main thread.
            return outputs.state()
                    .map(SignUpController.SignUpState::getName)
                    .distinctUntilChanged()
                    .debounce(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::renderName, ErrorLogger.instance::logError);
        }

        private Subscription navigationEffect(SignUpController.SignUpOutputs outputs) {
            // Events are not deduplicated, so every non-null event navigates, even one equal to
            // the last.
            return outputs.events()
                    .filter(EmptyAction::notNull)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::goTo, ErrorLogger.instance::logError);
        }

        private Subscription passwordEffect(SignUpController.SignUpOutputs outputs) {
            // A password error or hint lags the last keystroke by about 50 ms because of the
            // shared debounce.
            return outputs.state()
                    .map(SignUpController.SignUpState::getPassword)
                    .distinctUntilChanged()
                    .debounce(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::renderPassword, ErrorLogger.instance::logError);
        }

        private Subscription progressEffect(SignUpController.SignUpOutputs outputs) {
            // Neither debounced nor null-filtered. Only a switch between true and false reaches
            // setProgressVisible.
            return outputs.state()
                    .map(SignUpController.SignUpState::isLoading)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showProgress, ErrorLogger.instance::logError);
        }

        @Override
        public Observable<String> nameChanges() {
            return nameText;
        }

        @Override
        public Observable<String> passwordChanges() {
            return passwordText;
        }

        @Override
        public Observable<String> emailChanges() {
            return emailText;
        }

        @Override
        public Observable<Void> permissionResults() {
            // Returns the getFacebookButton() clicks gathered in bindInputs, or null before
            // onLoad.
            return loginClicks;
        }

        @Override
        public Observable<Object> submitClicks() {
            return submitClicks;
        }

        void emitBack() {
            // onNext(null) is the signal value for a Void stream. Only current subscribers of
            // retryClicks receive it.
            backEvents.onNext(null);
        }

        boolean onBackPressed() {
            emitBack();
            // The back signal goes out, but false reports the press as not handled, leaving the
            // default back handling to the caller.
            return false;
        }

        @Override
        public Observable<Void> retryClicks() {
            // The controller's retry stream is the same back signal that emitBack produces.
            return backEvents;
        }

        @Override
        public SignUpController.SignUpState currentState() {
            // Ignores anything typed so far and reports SignUpState.empty() as the current state.
            return SignUpController.SignUpState.empty();
        }

        @Override
        protected void onLoad() {
            // Inputs are bound before the effects subscribe, so the controller has its input
            // streams before anything listens to its outputs.
            SignUpController.SignUpOutputs inputs = bindInputs(model);
            bind(inputs);

            AnalyticsTracker.getInstance(context).trackScreen("onboarding_signup");
        }

        @Override
        protected void onDestroy() {
            // Ends every effect subscription, so no further state or navigation reaches the view
            // through this presenter.
            subscriptions.clear();
        }

        void onUpPressed() {
            // Unlike onBackPressed, this path also navigates itself. It hides the keyboard,
            // signals back, then asks Flow to go back one step.
            DimensionUtils.hideKeyboard(getView());
            emitBack();
            Flow.get(context).goBack();
        }
    }

}
