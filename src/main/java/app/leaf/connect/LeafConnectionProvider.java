/*
 * Creates a new LeafConnection from the injected service binder each time get is called. Nothing
 * is cached here, so each LeafConnection has its own bind observable and refCount.
 */
package app.leaf.connect;

import javax.inject.Provider;

public final class LeafConnectionProvider implements Provider<LeafConnection> {
    private final Provider<LeafServiceBinder> serviceBinderProvider;

    public LeafConnectionProvider(Provider<LeafServiceBinder> serviceBinderProvider) {
        this.serviceBinderProvider = serviceBinderProvider;
    }

    public static LeafConnectionProvider create(Provider<LeafServiceBinder> serviceBinderProvider) {
        return new LeafConnectionProvider(serviceBinderProvider);
    }

    /**
     * Static helper that get delegates to; it can also build a connection without a provider.
     */
    public static LeafConnection createConnection(LeafServiceBinder serviceBinder) {
        return new LeafConnection(serviceBinder);
    }

    @Override
    public LeafConnection get() {
        return createConnection(serviceBinderProvider.get());
    }
}
