/*
 * Supplies a HydrationDayProvider by handing a liquid-intake repository and a hydration-goal
 * repository to HydrationModule.createDayProvider. The instance form holds providers and resolves
 * both repositories afresh on every get(), while the static provide lets a caller pass ready
 * instances directly; both paths end in the same null check.
 */
package com.fenrolor.cacao.hydration;

import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository;

import dagger.internal.Preconditions;

public final class HydrationServiceFactory implements javax.inject.Provider {
    private final HydrationModule module;
    private final javax.inject.Provider<LiquidIntakeRepository> liquidIntakeRepositoryProvider;
    private final javax.inject.Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider;

    public HydrationServiceFactory(HydrationModule module, javax.inject.Provider<LiquidIntakeRepository> liquidIntakeRepositoryProvider, javax.inject.Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider) {
        this.module = module;
        this.liquidIntakeRepositoryProvider = liquidIntakeRepositoryProvider;
        this.hydrationGoalRepositoryProvider = hydrationGoalRepositoryProvider;
    }

    public static HydrationServiceFactory create(HydrationModule module, javax.inject.Provider<LiquidIntakeRepository> liquidIntakeRepositoryProvider, javax.inject.Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider) {
        return new HydrationServiceFactory(module, liquidIntakeRepositoryProvider, hydrationGoalRepositoryProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if the module returns null, so
     * callers never receive a null day provider.
     */
    public static HydrationDayProvider provide(HydrationModule module, LiquidIntakeRepository liquidIntakeRepository, HydrationGoalRepository hydrationGoalRepository) {
        return Preconditions.checkNotNullFromProvides(module.createDayProvider(liquidIntakeRepository, hydrationGoalRepository));
    }

    @Override
    public HydrationDayProvider get() {
        // Both repository providers are asked on every call, so whether instances are shared
        // depends on how those providers are scoped.
        return provide(module, liquidIntakeRepositoryProvider.get(), hydrationGoalRepositoryProvider.get());
    }
}
