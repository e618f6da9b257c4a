package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;

import javax.inject.Provider;

/**
 * Returns a new LeafFwVersionManagerFactory on every get().
 */
public final class LeafStoreFactory implements Provider {
    private final Provider<Context> contextProvider;

    public LeafStoreFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static LeafStoreFactory create(Provider<Context> provider) {
        return new LeafStoreFactory(provider);
    }

    public static LeafFwVersionManagerFactory provideStore(Provider<Context> provider) {
        return new LeafFwVersionManagerFactory(provider);
    }

    @Override
    public LeafFwVersionManagerFactory get() {
        // Passes the context provider itself, not a resolved Context, so the context is fetched
        // only when the created factory asks.
        return provideStore(this.contextProvider);
    }
}
