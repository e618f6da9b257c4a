/*
 * Supplies LeafServiceBinder instances through the Provider interface. get() pulls a Context from
 * the injected provider and passes it to the static provideService, which builds a new binder on
 * every call.
 */
package app.leaf.connect;

import android.content.Context;

import javax.inject.Provider;

public final class ContextServiceFactory implements Provider {
    private final Provider<Context> contextProvider;

    public ContextServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(Provider<Context> contextProvider) {
        return new ContextServiceFactory(contextProvider);
    }

    public static LeafServiceBinder provideService(Context context) {
        return new LeafServiceBinder(context);
    }

    @Override
    public LeafServiceBinder get() {
        return provideService(this.contextProvider.get());
    }
}
