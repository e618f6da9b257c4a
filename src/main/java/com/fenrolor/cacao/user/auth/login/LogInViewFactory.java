/*
 * Supplies a LogInView by resolving the Context provider on each get and passing it to the screen
 * module's createView. A null view from the module is rejected by Dagger's null check for provides
 * methods.
 */
package com.fenrolor.cacao.user.auth.login;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LogInViewFactory implements Provider<LogInView> {

	private final LogInScreen.LogInScreenModule module;
	private final Provider<Context> context;

	public LogInViewFactory(LogInScreen.LogInScreenModule module,
							Provider<Context> context) {
		this.module = module;
		this.context = context;
	}

	@Override public LogInView get() {
		return provideLogInView(module, context.get());
	}

	public static LogInViewFactory create(LogInScreen.LogInScreenModule module,
										  Provider<Context> context) {
		return new LogInViewFactory(module, context);
	}

	/**
	 * This static form lets a caller that already holds a module and a context build a view
	 * without a factory instance. It throws if createView returns null.
	 */
	public static LogInView provideLogInView(LogInScreen.LogInScreenModule instance, Context context) {
		return Preconditions.checkNotNullFromProvides(instance.createView(context));
	}
}
