/*
 * Provider of the presenter-view Link that the IvyErrorComponent exposes. Each get inflates a view
 * through the view provider. It then hands the presenter provider, not a presenter, to
 * IvyErrorModule.createMvp, which resolves it once and pairs the two.
 */
package com.fenrolor.cacao.onboarding.addivy;

import com.fenrolor.cacao.onboarding.addivy.view.IvyErrorView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MvpFactory implements Provider<Link<IvyErrorScreen.IvyErrorPresenter, IvyErrorView>> {

    private final IvyErrorScreen.IvyErrorModule module;

    private final Provider<IvyErrorScreen.IvyErrorPresenter> presenterProvider;

    private final Provider<IvyErrorView> viewProvider;

    public MvpFactory(IvyErrorScreen.IvyErrorModule module,
                      Provider<IvyErrorScreen.IvyErrorPresenter> presenterProvider,
                      Provider<IvyErrorView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public Link<IvyErrorScreen.IvyErrorPresenter, IvyErrorView> get() {
        // The view is resolved here, while the presenter is resolved later inside createMvp, so
        // the view is always created first.
        return provideMvp(module, presenterProvider, viewProvider.get());
    }

    public static MvpFactory create(IvyErrorScreen.IvyErrorModule module,
                                    Provider<IvyErrorScreen.IvyErrorPresenter> presenterProvider,
                                    Provider<IvyErrorView> viewProvider) {
        return new MvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<IvyErrorScreen.IvyErrorPresenter, IvyErrorView> provideMvp(IvyErrorScreen.IvyErrorModule instance,
                                                                              Provider<IvyErrorScreen.IvyErrorPresenter> presenter,
                                                                              IvyErrorView view) {
        // A null link from createMvp fails here with the provides null check instead of being
        // returned to the component.
        return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, view));
    }
}
