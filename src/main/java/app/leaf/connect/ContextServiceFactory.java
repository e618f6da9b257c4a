package app.leaf.connect;

import android.content.Context;

import we.a_2;

/**
 * Builds a new LeafServiceBinder from the current context on every get(), with no caching.
 */
public final class ContextServiceFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public ContextServiceFactory(a_2<Context> provider) {
        this.contextProvider = provider;
    }

    public static ContextServiceFactory create(a_2<Context> provider) {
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
