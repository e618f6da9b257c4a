/*
 * Inflates a LockedLeafView via LockedLeafModule.inflateView, using a Context drawn from its
 * provider on each get call.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LockedLeafViewFactory implements javax.inject.Provider<LockedLeafView> {

    private final LockedLeafState.LockedLeafModule module;

    private final javax.inject.Provider<Context> contextProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LockedLeafViewFactory(LockedLeafState.LockedLeafModule module,
            javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView provideLockedLeafView(
            app.addleaf.LockedLeafState.LockedLeafModule instance, android.content.Context context) {
        // Throws if inflateView returns null; nothing is cached, so each get asks the module
        // again.
        return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
    }

    public static LockedLeafViewFactory create(LockedLeafState.LockedLeafModule module, javax.inject.Provider<Context> contextProvider) {
        return new LockedLeafViewFactory(module, contextProvider);
    }

    @Override
    public LockedLeafView get() {
        // Resolving the context here rather than in the constructor lets the factory exist before
        // a Context does.
        return provideLockedLeafView(module, contextProvider.get());
    }
}
