/*
 * Supplies the Link between a LockedIvyPresenter and a LockedIvyView by calling
 * LockedIvyModule.buildMvp. That method pulls exactly one presenter from presenterProvider and
 * pairs it with the view fetched here. A fresh view is requested on each get(), and the module is
 * fixed at construction.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.LockedIvyView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockedIvyMvpFactory implements Provider<Link<LockedIvyScreen.LockedIvyPresenter, LockedIvyView>> {
    private final LockedIvyScreen.LockedIvyModule module;
    private final Provider<LockedIvyScreen.LockedIvyPresenter> presenterProvider;
    private final Provider<LockedIvyView> viewProvider;

    public LockedIvyMvpFactory(LockedIvyScreen.LockedIvyModule module, Provider<LockedIvyScreen.LockedIvyPresenter> presenterProvider, Provider<LockedIvyView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static LockedIvyMvpFactory create(LockedIvyScreen.LockedIvyModule module, Provider<LockedIvyScreen.LockedIvyPresenter> presenterProvider, Provider<LockedIvyView> viewProvider) {
        return new LockedIvyMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<LockedIvyScreen.LockedIvyPresenter, LockedIvyView> provideLockedIvyMvp(LockedIvyScreen.LockedIvyModule module, Provider<LockedIvyScreen.LockedIvyPresenter> presenterProvider, LockedIvyView view) {
        // A null Link from buildMvp is turned into a NullPointerException by
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.buildMvp(presenterProvider, view));
    }

    @Override
    public Link<LockedIvyScreen.LockedIvyPresenter, LockedIvyView> get() {
        // The view is obtained before buildMvp asks for the presenter.
        return provideLockedIvyMvp(module, presenterProvider, viewProvider.get());
    }
}
