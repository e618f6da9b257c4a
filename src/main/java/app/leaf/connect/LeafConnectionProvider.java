package app.leaf.connect;

import we.a_2;

/**
 * Each get call builds a new LeafConnection. Callers that need one shared connection must keep the
 * instance themselves.
 */
public final class LeafConnectionProvider implements a_2<LeafConnection> {
    private final a_2<LeafServiceBinder> serviceBinderProvider;

    public LeafConnectionProvider(a_2<LeafServiceBinder> serviceBinderProvider) {
        this.serviceBinderProvider = serviceBinderProvider;
    }

    public static LeafConnectionProvider create(a_2<LeafServiceBinder> serviceBinderProvider) {
        return new LeafConnectionProvider(serviceBinderProvider);
    }

    public static LeafConnection createConnection(LeafServiceBinder serviceBinder) {
        return new LeafConnection(serviceBinder);
    }

    @Override
    public LeafConnection get() {
        return createConnection(serviceBinderProvider.get());
    }
}
