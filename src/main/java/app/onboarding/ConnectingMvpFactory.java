/*
 * Builds the presenter-view Link for the connecting state. get() resolves a view from viewProvider
 * right away. It passes the presenter provider itself, not a presenter, to
 * ConnectingModule.provideMvp, so that module decides when a presenter is obtained. The static
 * provideConnectingMvp rejects a null Link.
 */
package app.onboarding;

import com.fenrolor.cacao.onboarding.addtime.view.ConnectingView;
import com.fenrolor.cacao.util.view.Link;

import app.onboarding.TimeConnectingState.ConnectingModule;
import app.onboarding.TimeConnectingState.ConnectingPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ConnectingMvpFactory implements Provider<Link<ConnectingView.ConnectingPresenter, ConnectingView>> {
    private final ConnectingModule module;

    private final Provider<ConnectingPresenter> presenterProvider;

    private final Provider<ConnectingView> viewProvider;

    public ConnectingMvpFactory(ConnectingModule module, Provider<ConnectingPresenter> presenterProvider, Provider<ConnectingView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static ConnectingMvpFactory create(ConnectingModule module, Provider<ConnectingPresenter> presenterProvider, Provider<ConnectingView> viewProvider) {
        return new ConnectingMvpFactory(module, presenterProvider, viewProvider);
    }

    // Unlike ActivateTimeMvpFactory, this takes a Provider instead of a presenter, so a presenter
    // is created only if provideMvp calls get() on it.
    public static Link<ConnectingView.ConnectingPresenter, ConnectingView> provideConnectingMvp(ConnectingModule module, Provider<ConnectingPresenter> presenterProvider, ConnectingView view) {
        return Preconditions.checkNotNullFromProvides(module.provideMvp(presenterProvider, view));
    }

    @Override
    public Link<ConnectingView.ConnectingPresenter, ConnectingView> get() {
        // The view is resolved here, while the presenter stays deferred inside its provider.
        return provideConnectingMvp(module, presenterProvider, viewProvider.get());
    }
}
