/*
 * Builds the presenter-view Link for the vibrating screen. get() resolves the view from
 * viewProvider and passes the presenter provider to VibratingModule.createMvp. That method calls
 * get() once and links presenter and view with Link.create. The static provideVibratingMvp throws
 * NullPointerException if the Link is null.
 */
package app.onboarding;

import com.fenrolor.cacao.onboarding.addtime.view.VibratingView;
import com.fenrolor.cacao.util.view.Link;

import app.onboarding.VibratingScreen.VibratingModule;
import app.onboarding.VibratingScreen.VibratingPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class VibratingMvpFactory implements Provider<Link<VibratingPresenter, VibratingView>> {
    private final VibratingModule module;

    private final Provider<VibratingPresenter> presenterProvider;

    private final Provider<VibratingView> viewProvider;

    public VibratingMvpFactory(VibratingModule module, Provider<VibratingPresenter> presenterProvider, Provider<VibratingView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static VibratingMvpFactory create(VibratingModule module, Provider<VibratingPresenter> presenterProvider, Provider<VibratingView> viewProvider) {
        return new VibratingMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<VibratingPresenter, VibratingView> provideVibratingMvp(VibratingModule module, Provider<VibratingPresenter> presenterProvider, VibratingView view) {
        return Preconditions.checkNotNullFromProvides(module.createMvp(presenterProvider, view));
    }

    @Override
    public Link<VibratingPresenter, VibratingView> get() {
        // Each call requests one view and, through createMvp, one presenter.
        return provideVibratingMvp(module, presenterProvider, viewProvider.get());
    }
}
