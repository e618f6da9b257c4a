/*
 * Supplies the Link between a HowToWearPresenter and an IvyHowToWear1View by handing a
 * LeafScreenPresenterFactory and a view to HowToWearModule.buildMvp. Both providers are resolved
 * on every get(), so each Link gets its own view and whatever presenter factory navigatorProvider
 * returns.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear1View;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HowToWearMvpFactory implements Provider<Link<HowToWearScreen.HowToWearPresenter, IvyHowToWear1View>> {
    private final HowToWearScreen.HowToWearModule module;
    /**
     * Supplies the LeafScreenPresenterFactory that buildMvp asks for the presenter.
     */
    private final Provider<LeafScreenPresenterFactory> navigatorProvider;
    private final Provider<IvyHowToWear1View> viewProvider;

    public HowToWearMvpFactory(HowToWearScreen.HowToWearModule module, Provider<LeafScreenPresenterFactory> navigatorProvider, Provider<IvyHowToWear1View> viewProvider) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.viewProvider = viewProvider;
    }

    public static HowToWearMvpFactory create(HowToWearScreen.HowToWearModule module, Provider<LeafScreenPresenterFactory> navigatorProvider, Provider<IvyHowToWear1View> viewProvider) {
        return new HowToWearMvpFactory(module, navigatorProvider, viewProvider);
    }

    public static Link<HowToWearScreen.HowToWearPresenter, IvyHowToWear1View> provideHowToWearMvp(HowToWearScreen.HowToWearModule module, LeafScreenPresenterFactory navigator, IvyHowToWear1View view) {
        // A null Link from buildMvp becomes a NullPointerException through
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.buildMvp(navigator, view));
    }

    @Override
    public Link<HowToWearScreen.HowToWearPresenter, IvyHowToWear1View> get() {
        return provideHowToWearMvp(module, navigatorProvider.get(), viewProvider.get());
    }
}
