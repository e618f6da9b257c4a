package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;

import we.a_2;

/**
 * Returns a new LeafFwVersionManagerFactory on every get().
 */
public final class LeafStoreFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public LeafStoreFactory(a_2<Context> provider) {
        this.contextProvider = provider;
    }

    public static LeafStoreFactory create(a_2<Context> provider) {
        return new LeafStoreFactory(provider);
    }

    public static LeafFwVersionManagerFactory provideStore(a_2<Context> provider) {
        return new LeafFwVersionManagerFactory(provider);
    }

    @Override
    public LeafFwVersionManagerFactory get() {
        // Passes the context provider itself, not a resolved Context, so the context is fetched
        // only when the created factory asks.
        return provideStore(this.contextProvider);
    }
}
