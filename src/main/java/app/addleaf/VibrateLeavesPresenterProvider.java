/*
 * Creates a new VibrateLeavesScreen.VibrateLeavesPresenter on every get. It uses four providers:
 * the leaf list, a context, a LeafInitializer and the pairing VibrationTimer. The static
 * providePresenter holds the construction and can also be called with ready values, while create
 * only wraps the constructor.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

import melrarix.LeafInitializer;

import javax.inject.Provider;

public final class VibrateLeavesPresenterProvider implements Provider {
    /**
     * When this is backed by VibrateLeavesListProvider, it yields the list held in Args. Every
     * presenter built here then shares, and shrinks, that same list.
     */
    private final Provider<List<Leaf>> leavesProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LeafInitializer> initializerProvider;
    private final Provider<LeafVibrationScanner.VibrationTimer> callbacksProvider;

    public VibrateLeavesPresenterProvider(
            Provider<List<Leaf>> leavesProvider,
            Provider<Context> contextProvider,
            Provider<LeafInitializer> initializerProvider,
            Provider<LeafVibrationScanner.VibrationTimer> callbacksProvider) {
        this.leavesProvider = leavesProvider;
        this.contextProvider = contextProvider;
        this.initializerProvider = initializerProvider;
        this.callbacksProvider = callbacksProvider;
    }

    public static VibrateLeavesPresenterProvider create(
            Provider<List<Leaf>> leavesProvider,
            Provider<Context> contextProvider,
            Provider<LeafInitializer> initializerProvider,
            Provider<LeafVibrationScanner.VibrationTimer> callbacksProvider
    ) {
        return new VibrateLeavesPresenterProvider(
                leavesProvider,
                contextProvider,
                initializerProvider,
                callbacksProvider);
    }

    public static VibrateLeavesScreen.VibrateLeavesPresenter providePresenter(List<Leaf> leaves,
                                                          Context context,
                                                          LeafInitializer initializer,
                                                          LeafVibrationScanner.VibrationTimer callbacks) {
        return new VibrateLeavesScreen.VibrateLeavesPresenter(
                leaves,
                context,
                initializer,
                callbacks
        );
    }

    @Override
    public VibrateLeavesScreen.VibrateLeavesPresenter get() {
        // All four providers are resolved on each call, in the order of the constructor
        // parameters.
        return providePresenter(
                leavesProvider.get(),
                contextProvider.get(),
                initializerProvider.get(),
                callbacksProvider.get()
        );
    }

}
