/*
 * Creates a sign-out presenter bound to the given Context and holds no state of its own.
 */
package com.fenrolor.cacao.user.auth.screen;

import android.content.Context;

public final class SignOutPresenterFactory {

	public SignOutScreen.SignOutPresenter create(Context context) {
		return new SignOutScreen.SignOutPresenter(context);
	}
}
