/*
 * Provider that returns the OtaModel stored in an IvyErrorModule as the navigator dependency. The
 * value is read from the module on every get, and a null navigator raises the provides null check
 * instead of being injected into the presenter.
 */
package com.fenrolor.cacao.onboarding.addivy;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import ota.OtaModel;

public final class NavigatorFactory implements Provider<OtaModel> {

    private final IvyErrorScreen.IvyErrorModule module;

    public NavigatorFactory(IvyErrorScreen.IvyErrorModule module) {
        this.module = module;
    }

    @Override
    public OtaModel get() {
        return provideNavigator(module);
    }

    public static NavigatorFactory create(IvyErrorScreen.IvyErrorModule module) {
        return new NavigatorFactory(module);
    }

    public static OtaModel provideNavigator(IvyErrorScreen.IvyErrorModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getNavigator());
    }
}
