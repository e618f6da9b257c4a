/*
 * Builds a new LeafConnectingScreen.ConnectingPresenter on each get call. It pulls a context, an
 * initializer, a leaf service and a vibration timer from their own providers at that moment. The
 * static providePresenter does the construction and can also be called directly with ready values,
 * while create only wraps the constructor.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;

import melrarix.LeafInitializer;

import javax.inject.Provider;

/**
 * Nothing is cached. Each get resolves all four providers again, so whether dependencies are
 * shared depends on how those providers are scoped.
 */
public final class ConnectingPresenterFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<LeafInitializer> initializerProvider;
    private final Provider<LeafService> leafServiceProvider;
    private final Provider<LeafVibrationScanner.VibrationTimer> callbacksProvider;

    public ConnectingPresenterFactory(Provider<Context> contextProvider, Provider<LeafInitializer> initializerProvider, Provider<LeafService> leafServiceProvider, Provider<LeafVibrationScanner.VibrationTimer> callbacksProvider) {
        this.contextProvider = contextProvider;
        this.initializerProvider = initializerProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.callbacksProvider = callbacksProvider;
    }

    public static ConnectingPresenterFactory create(Provider<Context> contextProvider, Provider<LeafInitializer> initializerProvider, Provider<LeafService> leafServiceProvider, Provider<LeafVibrationScanner.VibrationTimer> callbacksProvider) {
        return new ConnectingPresenterFactory(contextProvider, initializerProvider, leafServiceProvider, callbacksProvider);
    }

    public static LeafConnectingScreen.ConnectingPresenter providePresenter(Context context, LeafInitializer initializer, LeafService leafService, LeafVibrationScanner.VibrationTimer callbacks) {
        return new LeafConnectingScreen.ConnectingPresenter(context, initializer, leafService, callbacks);
    }

    @Override
    public LeafConnectingScreen.ConnectingPresenter get() {
        // The providers are resolved in parameter order before the presenter is constructed.
        return providePresenter(contextProvider.get(), initializerProvider.get(), leafServiceProvider.get(), callbacksProvider.get());
    }
    
}
