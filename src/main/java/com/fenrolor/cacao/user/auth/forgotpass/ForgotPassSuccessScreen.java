/*
 * Describes the screen shown after a reset email is sent. It holds an immutable email value, a
 * module that inflates the view and links it to a presenter, and the presenter itself. The module
 * is an inner class, so providePresenter reads the email of the screen instance that built it in
 * createComponent. The presenter records an analytics screen view on load and, when asked,
 * navigates to the log-in screen with the same email.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.login.LogInScreen;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

@AutoValue
public abstract class ForgotPassSuccessScreen {

    public static ForgotPassSuccessScreen create(String email) {
        return new ForgotPassSuccessScreenValue(email);
    }

    /**
     * Email.
     *
     * @return Used email
     */
    public abstract String getEmail();

    public ForgotPassSuccessMvp createComponent(ScreenComponentFactory componentFactory) {
        return componentFactory.createForgotPassSuccessComponent(
            new ForgotPassSuccessModule()
        );
    }

    /**
     * Declared non-static, so each module is bound to its enclosing screen, and getEmail() below
     * resolves to that screen's email.
     */
    public class ForgotPassSuccessModule {

        public ForgotPassSuccessView provideView(Context context) {
            // Inflates with no parent; the cast fails if the layout's root is not a
            // ForgotPassSuccessView.
            return (ForgotPassSuccessView) View.inflate(context, R.layout.view_forgot_password_success, null);
        }

        public Link<ForgotPassSuccessPresenter, ForgotPassSuccessView> providePresenter(
            ForgotPassSuccessPresenterProvider provider,
            ForgotPassSuccessView view
        ) {
            return Link.create(provider.createPresenter(getEmail()), view);
        }
    }

    public static class ForgotPassSuccessPresenter extends BasePresenter<ForgotPassSuccessView> {

        private final Context context;
        private String email;

        public ForgotPassSuccessPresenter(String email, Context context) {
            this.email = email;
            this.context = context;
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            AnalyticsTracker.getInstance(context).trackScreen("onboarding_password_sent");
        }

        /**
         * Navigate to log in.
         */
        void navigateToLogIn() {
            // Navigates through Flow to the log-in screen and hands it the email stored at
            // construction, so the address does not have to be typed again.
            Flow.get(context).set(LogInScreen.ofEmail(email));
        }
    }

    public interface ForgotPassSuccessMvp {
        Link<ForgotPassSuccessPresenter, ForgotPassSuccessView> mvp();
    }
}
