package app.addleaf;

import com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

/**
 * Builds the presenter–view link for the Leaf assigning screen from Args, a presenter provider and
 * a view provider.
 */
@SuppressWarnings("unchecked")
public final class LeafAssigningPresenterFactory implements javax.inject.Provider<Link<AssignLeafScreen.AssignLeafPresenter, LeafAssigningView>> {

    private final AssignLeafScreen.Args module;

    private final javax.inject.Provider<AssignLeafScreen.AssignLeafPresenter> presenterProvider;

    private final javax.inject.Provider<LeafAssigningView> viewProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafAssigningPresenterFactory(AssignLeafScreen.Args module,
            javax.inject.Provider<AssignLeafScreen.AssignLeafPresenter> presenterProvider,
            javax.inject.Provider<LeafAssigningView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    /**
     * The presenter provider itself goes to createMvpView, so creating the presenter is left to
     * Args.
     */
    public static com.fenrolor.cacao.util.view.Link<app.addleaf.AssignLeafScreen.AssignLeafPresenter, com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView> provideLeafAssigningPresenter(
            app.addleaf.AssignLeafScreen.Args instance, javax.inject.Provider<app.addleaf.AssignLeafScreen.AssignLeafPresenter> presenterProvider, com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView view) {
        return Preconditions.checkNotNullFromProvides(instance.createMvpView(presenterProvider, view));
    }

    public static LeafAssigningPresenterFactory create(AssignLeafScreen.Args module, javax.inject.Provider<AssignLeafScreen.AssignLeafPresenter> presenterProvider, javax.inject.Provider<LeafAssigningView> viewProvider) {
        return new LeafAssigningPresenterFactory(module, presenterProvider, viewProvider);
    }

    @Override
    public Link<AssignLeafScreen.AssignLeafPresenter, LeafAssigningView> get() {
        // A view is fetched on every call; the presenter is not resolved here.
        return provideLeafAssigningPresenter(module, presenterProvider, viewProvider.get());
    }
}
