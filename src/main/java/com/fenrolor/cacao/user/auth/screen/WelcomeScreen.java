/*
 * Describes the welcome screen and its presenter, which sends the user to sign-up or login through
 * Flow and passes back presses to Flow's history. The static create starts with introConsumed
 * false. The instance create inflates the welcome layout and asks the factory for a presenter,
 * using the caller's auth flag as that presenter's introConsumed.
 */
package com.fenrolor.cacao.user.auth.screen;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.login.LogInScreen;
import com.fenrolor.cacao.user.auth.signup.SignUpScreen;
import com.fenrolor.cacao.user.auth.ui.WelcomeView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

@AutoValue
public abstract class WelcomeScreen implements Parcelable {

	public static WelcomeScreen create() {
		return new WelcomeScreenImpl(false);
	}

	abstract boolean introConsumed();

	WelcomeView provideView(Context context) {
		return (WelcomeView) View.inflate(context, R.layout.welcome, null);
	}

	/**
	 * The auth argument, not this screen's own introConsumed value, decides whether the presenter
	 * plays the intro animation.
	 */
	public Link<WelcomeScreenPresenter, WelcomeView> create(Context context, WelcomeScreenPresenterFactory factory, boolean auth) {
		WelcomeView v = provideView(context);
		WelcomeScreenPresenter p = factory.create(context, auth);

		return Link.create(p, v);
	}

	public static class WelcomeScreenPresenter extends BasePresenter<WelcomeView> {
		private Context context;
		private boolean introConsumed;

		public WelcomeScreenPresenter(Context context,
									  boolean introConsumed) {
			this.context = context;
			this.introConsumed = introConsumed;
		}

		public void onSignUpPressed() {
			Flow f = Flow.get(context);
			f.set(SignUpScreen.create());
		}

		public void onLogInPressed() {
			Flow f = Flow.get(context);
			// Opens the login screen with empty input.
			f.set(LogInScreen.empty());
		}

		@Override
		protected void onLoad() {
			super.onLoad();
			AnalyticsTracker.getInstance(context).trackScreen("onboarding_get_started");

			// The screen is tracked on every load; the animation plays only when the flag is true.
			if(introConsumed) getView().playIntroAnimation();
		}

		public void onBackPressed() {
			Flow f = Flow.get(context);
			f.goBack();
		}
	}
}
