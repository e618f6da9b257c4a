/*
 * Supplies the connecting screen's presenter-view link. get takes a view from viewProvider and
 * passes it, together with the presenter provider itself, to ConnectingPresenterModule.buildMvp. A
 * null link throws NullPointerException through checkNotNullFromProvides.
 */
package app.addleaf;

import com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectingScreenProvider implements Provider {
    private final LeafConnectingScreen.ConnectingPresenterModule module;
    private final Provider<LeafConnectingScreen.ConnectingPresenter> presenterProvider;
    private final Provider<ConnectingView> viewProvider;
    
    public ConnectingScreenProvider(LeafConnectingScreen.ConnectingPresenterModule module,
                                Provider<LeafConnectingScreen.ConnectingPresenter> presenterProvider,
                                Provider<ConnectingView> viewProvider) {
        
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
        
    }
    
    public static ConnectingScreenProvider create(LeafConnectingScreen.ConnectingPresenterModule module,
                                               Provider<LeafConnectingScreen.ConnectingPresenter> presenterProvider,
                                               Provider<ConnectingView> viewProvider) {
        return new ConnectingScreenProvider(module,
                               presenterProvider,
                               viewProvider);
    }
    
    /**
     * Takes the presenter Provider rather than an instance, so buildMvp decides when to create the
     * presenter.
     */
    public static Link<ConnectingView.Presenter, ConnectingView> provideScreen(LeafConnectingScreen.ConnectingPresenterModule module,
                                                                               Provider<LeafConnectingScreen.ConnectingPresenter> presenterProvider,
                                                                               ConnectingView view) {
        return Preconditions.checkNotNullFromProvides(module.buildMvp(presenterProvider, view));
    }

    
    @Override
    public Link<ConnectingView.Presenter, ConnectingView> get() {
        // A new view is requested on every get, while the module and the presenter provider are
        // reused.
        return provideScreen(
                module,
                presenterProvider,
                viewProvider.get())
                ;
    }
    
}
