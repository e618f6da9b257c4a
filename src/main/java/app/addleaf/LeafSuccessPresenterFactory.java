/*
 * Produces the Link between a LeafSuccessPresenter and a LeafSuccessView by resolving both from
 * their providers and handing them to the module's buildMvp. LockedLeafPresenterFactory and
 * LeafAssigningPresenterFactory pass their presenter provider through unresolved; this factory
 * resolves the presenter itself before calling the module.
 */
package app.addleaf;

import com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LeafSuccessPresenterFactory implements javax.inject.Provider<Link<LeafSuccessState.LeafSuccessPresenter, LeafSuccessView>> {

    private final LeafSuccessState.LeafSuccessModule module;

    private final javax.inject.Provider<LeafSuccessState.LeafSuccessPresenter> presenterProvider;

    private final javax.inject.Provider<LeafSuccessView> viewProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafSuccessPresenterFactory(LeafSuccessState.LeafSuccessModule module,
            javax.inject.Provider<LeafSuccessState.LeafSuccessPresenter> presenterProvider,
            javax.inject.Provider<LeafSuccessView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static com.fenrolor.cacao.util.view.Link<app.addleaf.LeafSuccessState.LeafSuccessPresenter, com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView> provideLeafSuccessPresenter(
            app.addleaf.LeafSuccessState.LeafSuccessModule instance, app.addleaf.LeafSuccessState.LeafSuccessPresenter presenterProvider, com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView view) {
        // A null Link from buildMvp throws here.
        return Preconditions.checkNotNullFromProvides(instance.buildMvp(presenterProvider, view));
    }

    public static LeafSuccessPresenterFactory create(LeafSuccessState.LeafSuccessModule module, javax.inject.Provider<LeafSuccessState.LeafSuccessPresenter> presenterProvider, javax.inject.Provider<LeafSuccessView> viewProvider) {
        return new LeafSuccessPresenterFactory(module, presenterProvider, viewProvider);
    }

    @Override
    public Link<LeafSuccessState.LeafSuccessPresenter, LeafSuccessView> get() {
        // The presenter is fetched before the view, and both providers are called again on every
        // get.
        return provideLeafSuccessPresenter(module, presenterProvider.get(), viewProvider.get());
    }
}
