package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;

import melrarix.LeafInitializer;

import we.a_2;

/**
 * Builds a new ConnectingPresenter on every get. Context, initializer, leaf service and callbacks
 * are resolved from their providers at that moment.
 */
public final class ConnectingPresenterFactory implements a_2 {
    private final a_2<Context> contextProvider;
    private final a_2<LeafInitializer> initializerProvider;
    private final a_2<LeafService> leafServiceProvider;
    private final a_2<ScreenStates.Callbacks> callbacksProvider;

    public ConnectingPresenterFactory(a_2<Context> contextProvider, a_2<LeafInitializer> initializerProvider, a_2<LeafService> leafServiceProvider, a_2<ScreenStates.Callbacks> callbacksProvider) {
        this.contextProvider = contextProvider;
        this.initializerProvider = initializerProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.callbacksProvider = callbacksProvider;
    }

    public static ConnectingPresenterFactory create(a_2<Context> contextProvider, a_2<LeafInitializer> initializerProvider, a_2<LeafService> leafServiceProvider, a_2<ScreenStates.Callbacks> callbacksProvider) {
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
