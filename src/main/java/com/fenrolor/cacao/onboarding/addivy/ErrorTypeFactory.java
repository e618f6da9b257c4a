/*
 * Dagger Provider that hands out the ErrorType held by an IvyErrorModule. Each get reads the value
 * from the module, and a null value fails at once through the provides null check instead of being
 * passed on to the presenter.
 */
package com.fenrolor.cacao.onboarding.addivy;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ErrorTypeFactory implements Provider<IvyErrorScreen.ErrorType> {

    private final IvyErrorScreen.IvyErrorModule module;

    public ErrorTypeFactory(IvyErrorScreen.IvyErrorModule module) {
        this.module = module;
    }

    @Override
    public IvyErrorScreen.ErrorType get() {
        return provideErrorType(module);
    }

    public static ErrorTypeFactory create(IvyErrorScreen.IvyErrorModule module) {
        return new ErrorTypeFactory(module);
    }

    public static IvyErrorScreen.ErrorType provideErrorType(IvyErrorScreen.IvyErrorModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getErrorType());
    }
}
