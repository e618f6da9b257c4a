/*
 * Defines the forgot-password screen: a parcelable key, a module that inflates the form and links
 * it to a presenter, and the presenter that validates the email and calls the reset-password web
 * service. On load, the presenter merges reset-button clicks and submit keys into one stream. Each
 * event validates the field, runs the network check, shows progress, sends the request on the IO
 * scheduler and, on success, opens the password-sent screen with the entered email. Errors appear
 * under the email field and are then swallowed so the stream keeps listening, and a text watcher
 * clears the error on later edits.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.di.ScreenComponentFactory;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.user.auth.FieldsNotValidException;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.cacao.web.service.UserWebService;
import com.google.auto.value.AutoValue;
import com.jakewharton.rxbinding.view.RxView;

import flow.Flow;
import functions.EmptyAction;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rxvalidator.RxValidationResult;
import rxvalidator.RxValidator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Single;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@AutoValue
public abstract class ForgotPasswordScreen implements Parcelable {

    public static ForgotPasswordScreen create() {
        return new ForgotPasswordScreenValue();
    }

    public ForgotPasswordMvp createComponent(ScreenComponentFactory componentFactory) {
        return componentFactory.createForgotPasswordComponent(
            new ForgotPasswordModule()
        );
    }

    public static class ForgotPasswordModule {

        /**
         * Inflates with no parent; the cast assumes the layout root is a ForgotPasswordView.
         */
        public ForgotPasswordView provideView(Context context) {
            return (ForgotPasswordView) View.inflate(context, R.layout.view_forgot_password, null);
        }

        public Link<ForgotPasswordPresenter, ForgotPasswordView> providePresenter(
            ForgotPasswordPresenter presenter, ForgotPasswordView view) {
            return Link.create(presenter, view);
        }
    }

    public static class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {
        private final Context context;

        private final UserWebService userWebService;

        /**
         * Holds the form's event subscription. onDestroy clears it, and clear() leaves it open for
         * new additions.
         */
        private CompositeSubscription subscriptions;

        /**
         * Assigned in onLoad, so no submission can run before onLoad has run.
         */
        private RxValidator emailValidator;

        /**
         * Text watcher for Email.
         */
        private TextWatcher textWatcher = null;

        /**
         * Dependency injection Constructor.
         *
         * @param context        Context of the Application
         * @param userWebService Web service to send the email
         */
        ForgotPasswordPresenter(Context context, UserWebService userWebService) {
            this.subscriptions = new CompositeSubscription();
            this.context = context;
            this.userWebService = userWebService;
        }
        /**
         * Initialize form data and bindings.
         */
        @Override
        protected void onLoad() {
            super.onLoad();

            // The validator is tied to the inner EditText and reports the expected_email text when
            // the address breaks the email rule. getView() is dereferenced here, so the view must
            // already be linked.
            emailValidator = RxValidator.createFor(getView().getEmailEditText()).email(context.getString(R.string.expected_email));

            // The events are bound after the validator exists because each submission reads
            // emailValidator.
            subscriptions.add(bindEvents());

            AnalyticsTracker.getInstance(context).trackScreen("onboarding_forgot_password");
        }

        /**
         * Back pressed from activity.
         *
         * @return True if navigating back was handled by the presenter
         */
        public boolean onBackPressed() {
            return Flow.get(context).goBack();
        }

        /**
         * Up button pressed from activity.
         */
        public void onUpPressed() {
            // Hides the keyboard first and then navigates back, ignoring whether Flow handled the
            // step.
            DimensionUtils.hideKeyboard(getView());
            onBackPressed();
        }

        @Override
        protected void onDestroy() {
            // Unsubscribing stops any in-flight reset request, and its callbacks, from reaching a
            // destroyed view.
            subscriptions.clear();
            super.onDestroy();
        }

        private Subscription bindEvents() {
            // Clicks and accepted key events are merged. switchMap drops any earlier submission
            // still in flight when a new event arrives, so only the latest request reaches the
            // success handler. submitForm swallows its own errors, so ErrorLogger sees only
            // failures of the outer stream itself.
            return Observable.merge(RxView.clicks(getView().getResetButton()),
                RxView.keys(getView().getEmailEditText(), ForgotPasswordPresenter::isSubmitKey))
                .switchMap(this::submitForm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyAction::doNothing, ErrorLogger.instance::logError);
        }

        private static Boolean isSubmitKey(KeyEvent keyEvent) {
            // Only ACTION_DOWN events can submit. Every other action, and any key other than
            // DPAD_CENTER or ENTER, yields false.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = keyEvent.getKeyCode();
                return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
            } else {
                return Boolean.FALSE;
            }
        }

        private Observable<Object> submitForm(Object event) {
            // retry(1) resubscribes the whole submit chain once on any error, including failed
            // validation, so validation and the request may run a second time before the error
            // gets through. After handleSubmitError has run, onErrorResumeNext turns the failure
            // into an empty result. Without it, one failed request would end the merged stream and
            // later clicks would do nothing. The response is mapped back to the triggering event
            // only to fit the Observable<Object> type.
            return this.createSubmitObservable()
                .retry(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleSubmitError)
                .doOnSuccess(this::onSubmitSuccess)
                .toObservable()
                .onErrorResumeNext(Observable.empty())
                .map(response -> event);
        }

        private Single<ResponseBody> createSubmitObservable() {
            // The steps run in order: validation, the network check, then the progress dialog and
            // the building of the User on the main thread, since both touch the view, and finally
            // the web call on the IO scheduler. toSingle expects exactly one response from
            // resetPasswordRx.
            return this.createValidationObservable()
                .doOnSuccess(this::checkNetwork)
                .toObservable()
                .filter(success -> success)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showProgress)
                .map(this::buildUser)
                .observeOn(Schedulers.io())
                .flatMap(userWebService::resetPasswordRx)
                .unsubscribeOn(Schedulers.io())
                .toSingle();
        }

        private void checkNetwork(Boolean valid) {
            // Runs right after validation succeeds and before the progress dialog appears.
            Preconditions.Network.requireInternet(context);
        }

        private void showProgress(Boolean valid) {
            getView().showProgress();
        }

        private Single<Boolean> createValidationObservable() {
            // Each subscription runs the validator once. The result is shown on the main thread
            // before it is reduced to a boolean, and a false value becomes a
            // FieldsNotValidException error.
            return emailValidator.onSubscribe()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showValidationResult)
                .map(RxValidationResult::isProper)
                .flatMap(ForgotPasswordPresenter::validateFields)
                .toSingle();
        }

        private static Observable validateFields(Boolean fieldsAreValid) {
            // Throwing inside flatMap turns an invalid field into an error signal.
            // handleSubmitError recognises that error and ignores it, because showValidationResult
            // has already displayed the message.
            if (!fieldsAreValid) {
                throw new FieldsNotValidException();
            } else {
                return Observable.just(Boolean.TRUE);
            }
        }

        private void showValidationResult(RxValidationResult<EditText> validationResult) {
            // Only a failed result changes the view; the text watcher clears the error later.
            if (!validationResult.isProper()) {
                getView().showEmailError(validationResult.getMessage());
                attachEmailWatcher();
            }
        }

        private User buildUser(Boolean result) {
            // Only the email is set on the User sent to the reset endpoint, and it is read from
            // the view when the form is submitted.
            User user = new User();
            user.setEmail(getView().getEmail());
            return user;
        }

        private void onSubmitSuccess(ResponseBody response) {
            ForgotPasswordView successView;

            successView = getView();
            // Dismisses the dialog opened by showProgress before navigating away.
            successView.hideProgress();
            DimensionUtils.hideKeyboard(getView());
            successView.getEmail();
            // Passes the entered email to the password-sent screen, which can later hand it on to
            // log-in.
            Flow.get(context).set(ForgotPassSuccessScreen.create(successView.getEmail()));
        }

        private void handleSubmitError(Throwable error) {

            // Validation errors already have their message on screen and never showed the progress
            // dialog, so nothing more is done for them.
            if (error instanceof FieldsNotValidException) {
                return;
            }

            String errorMessage = context.getString(R.string.error_general_message);
            // Example: a 404 response selects the reset-password error text, while a 500 or a
            // non-HTTP failure keeps the general message.
            if (error instanceof HttpException
                && ((HttpException)error).response().code() == HttpURLConnection.HTTP_NOT_FOUND) {
                errorMessage = context.getString(R.string.onboarding_reset_password_error_dialog_message);
            }
            getView().showEmailError(errorMessage);
            getView().hideProgress();
            // Makes sure a watcher exists, so the message disappears once the user edits the
            // field.
            attachEmailWatcher();
        }

        /**
         * Clear email error if the field content changes.
         */
        private void attachEmailWatcher() {
            // The null check keeps exactly one watcher on the field, however many errors occur.
            if (this.textWatcher == null) {
                this.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The error is cleared only while the field is non-empty; deleting all the
                        // text leaves it visible.
                        if (!getView().getEmailEditText().getText().toString().isEmpty()) {
                            getView().clearEmailError();
                        }
                    }
                };
                getView().getEmailEditText().addTextChangedListener(this.textWatcher);
            }
        }
    }

    public interface ForgotPasswordMvp {
        Link<ForgotPasswordPresenter, ForgotPasswordView> mvp();
    }
}
