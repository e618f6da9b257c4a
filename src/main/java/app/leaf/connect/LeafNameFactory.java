/*
 * Supplies LeafNameFunction instances through the Provider interface. get() reads a Context from
 * the injected provider, and the static provide builds a new function from it each time.
 */
package app.leaf.connect;

import android.content.Context;

import javax.inject.Provider;

public final class LeafNameFactory implements Provider {
    private final Provider<Context> contextProvider;

    public LeafNameFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LeafNameFactory create(Provider<Context> contextProvider) {
        return new LeafNameFactory(contextProvider);
    }

    public static LeafNameFunction provide(Context context) {
        return new LeafNameFunction(context);
    }

    @Override
    public LeafNameFunction get() {
        return provide(this.contextProvider.get());
    }
}
