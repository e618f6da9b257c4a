/*
 * Supplies a TailoredGoalCalculator from HydrationModule.createTailoredGoal, failing with a
 * NullPointerException rather than returning null; get() and the static provide share that path.
 */
package com.fenrolor.cacao.hydration;

import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator;

import dagger.internal.Preconditions;

public final class TailoredGoalFactory implements javax.inject.Provider {
    private final HydrationModule module;

    public TailoredGoalFactory(HydrationModule module) {
        this.module = module;
    }

    public static TailoredGoalFactory create(HydrationModule module) {
        return new TailoredGoalFactory(module);
    }

    public static TailoredGoalCalculator provide(HydrationModule module) {
        return Preconditions.checkNotNullFromProvides(module.createTailoredGoal());
    }

    @Override
    public TailoredGoalCalculator get() {
        // Each call asks the module again, so no calculator is cached here.
        return provide(module);
    }
}
