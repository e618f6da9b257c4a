/*
 * Creates a LockedLeafState.LockedLeafPresenter from a Context and a fromOnboarding flag. Both
 * values are pulled from their providers at each get call, so every call yields a new presenter.
 */
package app.addleaf;

import android.content.Context;

public final class LeafAssignScreenFactory implements javax.inject.Provider<LockedLeafState.LockedLeafPresenter> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<Boolean> fromOnboardingProvider;

    public LeafAssignScreenFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<Boolean> fromOnboardingProvider) {
        this.contextProvider = contextProvider;
        this.fromOnboardingProvider = fromOnboardingProvider;
    }

    public static app.addleaf.LockedLeafState.LockedLeafPresenter newLeafAssignScreen(
            android.content.Context context, boolean fromOnboarding) {
        return new LockedLeafState.LockedLeafPresenter(context, fromOnboarding);
    }

    @Override
    public app.addleaf.LockedLeafState.LockedLeafPresenter get() {
        // fromOnboardingProvider.get() returns a boxed Boolean that is unboxed for the boolean
        // parameter, so a null value throws NullPointerException here.
        return newLeafAssignScreen(contextProvider.get(), fromOnboardingProvider.get());
    }

    public static LeafAssignScreenFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Boolean> fromOnboardingProvider) {
        return new LeafAssignScreenFactory(contextProvider, fromOnboardingProvider);
    }
}
