/*
 * Inflates a LeafAssigningView through AssignLeafScreen.Args.inflateView, using a Context pulled
 * from its provider on each get call.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LeafAssigningViewFactory implements javax.inject.Provider<LeafAssigningView> {

    private final AssignLeafScreen.Args module;

    private final javax.inject.Provider<Context> contextProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafAssigningViewFactory(AssignLeafScreen.Args module,
            javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView provideLeafAssigningView(
            app.addleaf.AssignLeafScreen.Args instance, android.content.Context context) {
        // A null view from inflateView triggers an exception here. The inflated view is returned
        // directly and is not cached by this factory, so each get inflates again.
        return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
    }

    public static LeafAssigningViewFactory create(AssignLeafScreen.Args module, javax.inject.Provider<Context> contextProvider) {
        return new LeafAssigningViewFactory(module, contextProvider);
    }

    @Override
    public LeafAssigningView get() {
        return provideLeafAssigningView(module, contextProvider.get());
    }
}
