/*
 * Provides the Link between a LockedLeafState.LockedLeafPresenter and a LockedLeafView, built by
 * LockedLeafModule.buildMvp. The view is resolved on each get call, while the presenter reaches
 * buildMvp still wrapped in its provider. This leaves the module to decide when to obtain the
 * presenter.
 */
package app.addleaf;

import com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LockedLeafPresenterFactory implements javax.inject.Provider<Link<LockedLeafState.LockedLeafPresenter, LockedLeafView>> {

    private final LockedLeafState.LockedLeafModule module;

    private final javax.inject.Provider<LockedLeafState.LockedLeafPresenter> presenterProvider;

    private final javax.inject.Provider<LockedLeafView> viewProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LockedLeafPresenterFactory(LockedLeafState.LockedLeafModule module,
            javax.inject.Provider<LockedLeafState.LockedLeafPresenter> presenterProvider,
            javax.inject.Provider<LockedLeafView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static com.fenrolor.cacao.util.view.Link<app.addleaf.LockedLeafState.LockedLeafPresenter, com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView> provideLockedLeafPresenter(
            app.addleaf.LockedLeafState.LockedLeafModule instance, javax.inject.Provider<app.addleaf.LockedLeafState.LockedLeafPresenter> presenterProvider, com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView view) {
        // A null Link from buildMvp is rejected with an exception.
        return Preconditions.checkNotNullFromProvides(instance.buildMvp(presenterProvider, view));
    }

    public static LockedLeafPresenterFactory create(LockedLeafState.LockedLeafModule module, javax.inject.Provider<LockedLeafState.LockedLeafPresenter> presenterProvider, javax.inject.Provider<LockedLeafView> viewProvider) {
        return new LockedLeafPresenterFactory(module, presenterProvider, viewProvider);
    }

    @Override
    public Link<LockedLeafState.LockedLeafPresenter, LockedLeafView> get() {
        // LeafAssignScreenFactory is one Provider of the presenter type, building it from a
        // Context and a fromOnboarding flag.
        return provideLockedLeafPresenter(module, presenterProvider, viewProvider.get());
    }
}
