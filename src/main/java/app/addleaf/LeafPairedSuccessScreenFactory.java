/*
 * Creates a new LeafSuccessState.LeafSuccessPresenter from a Context and a Leaf, both resolved
 * from providers on every get call.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

public final class LeafPairedSuccessScreenFactory implements javax.inject.Provider<LeafSuccessState.LeafSuccessPresenter> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<Leaf> leafProvider;

    public LeafPairedSuccessScreenFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<Leaf> leafProvider) {
        this.contextProvider = contextProvider;
        this.leafProvider = leafProvider;
    }

    public static app.addleaf.LeafSuccessState.LeafSuccessPresenter newLeafPairedSuccessScreen(
            android.content.Context context, com.fenrolor.cacao.model.Leaf leaf) {
        // Static so the presenter can be built straight from concrete values, with no factory
        // instance.
        return new LeafSuccessState.LeafSuccessPresenter(context, leaf);
    }

    public static LeafPairedSuccessScreenFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Leaf> leafProvider) {
        return new LeafPairedSuccessScreenFactory(contextProvider, leafProvider);
    }

    @Override
    public LeafSuccessState.LeafSuccessPresenter get() {
        // The context is resolved before the leaf; nothing is cached, so each injection gets its
        // own presenter instance.
        return newLeafPairedSuccessScreen(contextProvider.get(), leafProvider.get());
    }
}
