/*
 * Asks ConnectingPresenterModule.inflateView for a ConnectingView, using the context current at
 * each get call, and keeps nothing between calls. A null view throws NullPointerException through
 * checkNotNullFromProvides.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectingViewProvider implements Provider {
    private final LeafConnectingScreen.ConnectingPresenterModule module;
    private final Provider<Context> contextProvider;

    public ConnectingViewProvider(LeafConnectingScreen.ConnectingPresenterModule module,
                                  Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ConnectingViewProvider create(LeafConnectingScreen.ConnectingPresenterModule module,
                                                Provider<Context> contextProvider) {
        return new ConnectingViewProvider(module, contextProvider);
    }

    public static ConnectingView provideView(LeafConnectingScreen.ConnectingPresenterModule module,
                                             Context context) {
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public ConnectingView get() {
        // The context provider is resolved on each call, so each get can inflate a new view.
        return provideView(module,
                contextProvider.get());
    }

}
