/*
 * Supplies LeafFwVersionManagerFactory instances through the Provider interface. Unlike
 * ContextServiceFactory, it hands the Context provider itself to the built object rather than a
 * resolved Context, so get never calls the provider's get.
 */
package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;

import javax.inject.Provider;

public final class LeafStoreFactory implements Provider {
    private final Provider<Context> contextProvider;

    public LeafStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LeafStoreFactory create(Provider<Context> contextProvider) {
        return new LeafStoreFactory(contextProvider);
    }

    public static LeafFwVersionManagerFactory provideStore(Provider<Context> contextProvider) {
        return new LeafFwVersionManagerFactory(contextProvider);
    }

    @Override
    public LeafFwVersionManagerFactory get() {
        return provideStore(this.contextProvider);
    }
}
