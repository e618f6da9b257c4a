/*
 * Builds a login presenter from the caller's password and intro flag. The Context and
 * LogInInteractor providers are resolved on each create call, not when the factory is constructed.
 */
package com.fenrolor.cacao.user.auth.login;

import android.content.Context;

import javax.inject.Provider;

public final class LogInRequestFactory {

	private final Provider<Context> context;
	private final Provider<LogInInteractor> helper;

	public LogInRequestFactory(Provider<Context> context, Provider<LogInInteractor> helper) {
		this.context = context;
		this.helper = helper;
	}

	public LogInScreen.LogInPresenter create(String initialPassword, boolean introConsumed) {
		return new LogInScreen.LogInPresenter(initialPassword, introConsumed, context.get(), helper.get());
	}
}
