/*
 * Builds an ActivateLeafView by passing a Context, resolved from the injected provider at each get
 * call, to the module's inflateView. The static provide method rejects a null view, so callers get
 * either a view or an exception.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ActivateLeafViewFactory implements javax.inject.Provider<ActivateLeafView> {

    private final ActivateLeafState.ActivateLeafModule module;

    private final javax.inject.Provider<Context> contextProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ActivateLeafViewFactory(ActivateLeafState.ActivateLeafModule module,
            javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView provideActivateLeafView(
            app.addleaf.ActivateLeafState.ActivateLeafModule instance, android.content.Context context) {
        return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
    }

    public static ActivateLeafViewFactory create(ActivateLeafState.ActivateLeafModule module, javax.inject.Provider<Context> contextProvider) {
        return new ActivateLeafViewFactory(module, contextProvider);
    }

    @Override
    public ActivateLeafView get() {
        // The context is resolved here rather than in the constructor, so the factory can be built
        // before any Context exists and the provider is consulted once per view request.
        return provideActivateLeafView(module, contextProvider.get());
    }
}
