package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

import melrarix.LeafInitializer;

import we.a_2;

/**
 * Creates a new VibrateLeavesPresenter on every get. The leaves list comes from leavesProvider,
 * and the presenter consumes it as it vibrates.
 */
public final class VibrateLeavesPresenterProvider implements a_2 {
    private final a_2<List<Leaf>> leavesProvider;
    private final a_2<Context> contextProvider;
    private final a_2<LeafInitializer> initializerProvider;
    private final a_2<ScreenStates.Callbacks> callbacksProvider;

    public VibrateLeavesPresenterProvider(
            a_2<List<Leaf>> leavesProvider,
            a_2<Context> contextProvider,
            a_2<LeafInitializer> initializerProvider,
            a_2<ScreenStates.Callbacks> callbacksProvider) {
        this.leavesProvider = leavesProvider;
        this.contextProvider = contextProvider;
        this.initializerProvider = initializerProvider;
        this.callbacksProvider = callbacksProvider;
    }

    public static VibrateLeavesPresenterProvider create(
            a_2<List<Leaf>> leavesProvider,
            a_2<Context> contextProvider,
            a_2<LeafInitializer> initializerProvider,
            a_2<ScreenStates.Callbacks> callbacksProvider
    ) {
        return new VibrateLeavesPresenterProvider(
                leavesProvider,
                contextProvider,
                initializerProvider,
                callbacksProvider);
    }

    /**
     * The presenter removes entries from this list. An unmodifiable non-empty list would make the
     * first vibrateNextLeaf throw UnsupportedOperationException.
     */
    public static VibrateLeavesScreen.VibrateLeavesPresenter providePresenter(List<Leaf> leaves,
                                                          Context context,
                                                          LeafInitializer initializer,
                                                          ScreenStates.Callbacks callbacks) {
        return new VibrateLeavesScreen.VibrateLeavesPresenter(
                leaves,
                context,
                initializer,
                callbacks
        );
    }

    /**
     * All four dependencies are resolved at call time, so each presenter gets the providers'
     * current values.
     */
    @Override
    public VibrateLeavesScreen.VibrateLeavesPresenter get() {
        return providePresenter(
                leavesProvider.get(),
                contextProvider.get(),
                initializerProvider.get(),
                callbacksProvider.get()
        );
    }

}
