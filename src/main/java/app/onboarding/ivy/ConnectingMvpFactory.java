/*
 * Supplies the Link between a ConnectingPresenter and a ConnectingView by delegating to
 * VibrateNextIvyModule.createMvp. Each get() pulls a view from viewProvider but passes
 * presenterProvider itself, unresolved, so createMvp decides when and how often a presenter is
 * made.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectingMvpFactory implements Provider<Link<ConnectingView.ConnectingPresenter, ConnectingView>> {
    private final VibrateNextIvyScreen.VibrateNextIvyModule module;
    private final Provider<VibrateNextIvyScreen.VibrateNextIvyPresenter> presenterProvider;
    private final Provider<ConnectingView> viewProvider;

    public ConnectingMvpFactory(VibrateNextIvyScreen.VibrateNextIvyModule module, Provider<VibrateNextIvyScreen.VibrateNextIvyPresenter> presenterProvider, Provider<ConnectingView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static ConnectingMvpFactory create(VibrateNextIvyScreen.VibrateNextIvyModule module, Provider<VibrateNextIvyScreen.VibrateNextIvyPresenter> presenterProvider, Provider<ConnectingView> viewProvider) {
        return new ConnectingMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<ConnectingView.ConnectingPresenter, ConnectingView> provideConnectingMvp(VibrateNextIvyScreen.VibrateNextIvyModule module, Provider<VibrateNextIvyScreen.VibrateNextIvyPresenter> presenterProvider, ConnectingView view) {
        // checkNotNullFromProvides turns a null result from createMvp into a NullPointerException
        // instead of returning it.
        return Preconditions.checkNotNullFromProvides(module.createMvp(presenterProvider, view));
    }

    @Override
    public Link<ConnectingView.ConnectingPresenter, ConnectingView> get() {
        // The view is resolved before createMvp runs, so it is obtained even if building the Link
        // then fails.
        return provideConnectingMvp(module, presenterProvider, viewProvider.get());
    }
}
