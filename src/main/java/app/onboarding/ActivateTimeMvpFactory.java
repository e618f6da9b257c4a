/*
 * Builds the presenter-view Link for the activate-time screen. get() takes a fresh presenter and
 * view from the two injected providers and passes them, with the stored module, to the static
 * provideActivateTimeMvp. That method delegates to ActivateTimeModule.createMvp. The static method
 * can also be called directly when the caller already holds all three values.
 */
package app.onboarding;

import com.fenrolor.cacao.onboarding.addtime.view.ActivateTimeView;
import com.fenrolor.cacao.util.view.Link;

import app.onboarding.ActivateTimeScreen.ActivateTimeModule;
import app.onboarding.ActivateTimeScreen.ActivateTimePresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ActivateTimeMvpFactory implements Provider<Link<ActivateTimePresenter, ActivateTimeView>> {
    private final ActivateTimeModule module;

    private final Provider<ActivateTimePresenter> presenterProvider;

    private final Provider<ActivateTimeView> viewProvider;

    public ActivateTimeMvpFactory(ActivateTimeModule module, Provider<ActivateTimePresenter> presenterProvider, Provider<ActivateTimeView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static ActivateTimeMvpFactory create(ActivateTimeModule module, Provider<ActivateTimePresenter> presenterProvider, Provider<ActivateTimeView> viewProvider) {
        return new ActivateTimeMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<ActivateTimePresenter, ActivateTimeView> provideActivateTimeMvp(ActivateTimeModule module, ActivateTimePresenter presenter, ActivateTimeView view) {
        // checkNotNullFromProvides throws NullPointerException if createMvp returns null, so a
        // null Link never reaches the screen.
        return Preconditions.checkNotNullFromProvides(module.createMvp(presenter, view));
    }

    @Override
    public Link<ActivateTimePresenter, ActivateTimeView> get() {
        // Each call asks both providers again, so whether presenter and view are shared between
        // calls depends on how those providers are scoped, not on this class.
        return provideActivateTimeMvp(module, presenterProvider.get(), viewProvider.get());
    }
}
