/*
 * Inflates a LeafSuccessView through LeafSuccessModule.inflateView with a Context taken from its
 * provider at each get call.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LeafSuccessViewFactory implements javax.inject.Provider<LeafSuccessView> {

    private final LeafSuccessState.LeafSuccessModule module;

    private final javax.inject.Provider<Context> contextProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafSuccessViewFactory(LeafSuccessState.LeafSuccessModule module,
            javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView provideLeafSuccessView(
            app.addleaf.LeafSuccessState.LeafSuccessModule instance, android.content.Context context) {
        // Throws if inflateView returns null, so callers receive a view or an exception.
        return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
    }

    public static LeafSuccessViewFactory create(LeafSuccessState.LeafSuccessModule module, javax.inject.Provider<Context> contextProvider) {
        return new LeafSuccessViewFactory(module, contextProvider);
    }

    @Override
    public LeafSuccessView get() {
        // The context provider is consulted per call, not at construction, so the factory can
        // exist before a Context is available.
        return provideLeafSuccessView(module, contextProvider.get());
    }
}
