package app.leaf.connect;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a new LeafServiceBinder from the current context on every get(), with no caching.
 */
public final class ContextServiceFactory implements Provider {
    private final Provider<Context> contextProvider;

    public ContextServiceFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ContextServiceFactory create(Provider<Context> provider) {
        return new ContextServiceFactory(provider);
    }

    public static LeafServiceBinder provideService(Context context) {
        return new LeafServiceBinder(context);
    }

    @Override
    public LeafServiceBinder get() {
        return provideService(this.contextProvider.get());
    }
}
