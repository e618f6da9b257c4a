/*
 * Builds a welcome presenter from the given Context and intro flag, keeping no state between
 * calls.
 */
package com.fenrolor.cacao.user.auth.screen;

import android.content.Context;

public final class WelcomeScreenPresenterFactory {

	public WelcomeScreen.WelcomeScreenPresenter create(Context appContext, boolean introConsumed) {
		return new WelcomeScreen.WelcomeScreenPresenter(appContext, introConsumed);
	}
}
