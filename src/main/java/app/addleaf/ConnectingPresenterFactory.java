package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;

import melrarix.LeafInitializer;

import javax.inject.Provider;

/**
 * Builds a new ConnectingPresenter on every get. Context, initializer, leaf service and callbacks
 * are resolved from their providers at that moment.
 */
public final class ConnectingPresenterFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<LeafInitializer> initializerProvider;
    private final Provider<LeafService> leafServiceProvider;
    private final Provider<ScreenStates.Callbacks> callbacksProvider;

    public ConnectingPresenterFactory(Provider<Context> contextProvider, Provider<LeafInitializer> initializerProvider, Provider<LeafService> leafServiceProvider, Provider<ScreenStates.Callbacks> callbacksProvider) {
        this.contextProvider = contextProvider;
        this.initializerProvider = initializerProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.callbacksProvider = callbacksProvider;
    }

    public static ConnectingPresenterFactory create(Provider<Context> contextProvider, Provider<LeafInitializer> initializerProvider, Provider<LeafService> leafServiceProvider, Provider<ScreenStates.Callbacks> callbacksProvider) {
        return new ConnectingPresenterFactory(contextProvider, initializerProvider, leafServiceProvider, callbacksProvider);
    }

    /**
     * The argument order matches the ConnectingPresenter constructor, which receives exactly these
     * four values.
     */
    public static ConnectingScreen.ConnectingPresenter providePresenter(Context context, LeafInitializer initializer, LeafService leafService, ScreenStates.Callbacks callbacks) {
        return new ConnectingScreen.ConnectingPresenter(context, initializer, leafService, callbacks);
    }

    @Override
    public ConnectingScreen.ConnectingPresenter get() {
        return providePresenter(contextProvider.get(), initializerProvider.get(), leafServiceProvider.get(), callbacksProvider.get());
    }
    
}
