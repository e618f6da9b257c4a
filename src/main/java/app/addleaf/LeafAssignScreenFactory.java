package app.addleaf;

import android.content.Context;

/**
 * Creates a new LockedLeafPresenter on every get() from the current context and the fromOnboarding
 * flag.
 */
public final class LeafAssignScreenFactory implements we.a_2<LockedLeafState.LockedLeafPresenter> {

    private final we.a_2<Context> contextProvider;

    private final we.a_2<Boolean> fromOnboardingProvider;

    public LeafAssignScreenFactory(we.a_2<Context> contextProvider,
            we.a_2<Boolean> fromOnboardingProvider) {
        this.contextProvider = contextProvider;
        this.fromOnboardingProvider = fromOnboardingProvider;
    }

    public static app.addleaf.LockedLeafState.LockedLeafPresenter newLeafAssignScreen(
            android.content.Context context, boolean fromOnboarding) {
        return new LockedLeafState.LockedLeafPresenter(context, fromOnboarding);
    }

    @Override
    public app.addleaf.LockedLeafState.LockedLeafPresenter get() {
        // The Boolean from the provider is unboxed here, so a null value would throw a
        // NullPointerException.
        return newLeafAssignScreen(contextProvider.get(), fromOnboardingProvider.get());
    }

    public static LeafAssignScreenFactory create(we.a_2<Context> contextProvider, we.a_2<Boolean> fromOnboardingProvider) {
        return new LeafAssignScreenFactory(contextProvider, fromOnboardingProvider);
    }
}
