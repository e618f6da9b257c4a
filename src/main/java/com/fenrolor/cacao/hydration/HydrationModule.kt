/*
 * Dagger module that supplies a HydrationDayProvider built from the injected repositories, and a
 * TailoredGoalCalculator.
 */
package com.fenrolor.cacao.hydration

import com.fenrolor.cacao.data.repository.HydrationGoalRepository
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator
import dagger.Module
import dagger.Provides

@Module
class HydrationModule {

    /**
     * Has no scope annotation, so each injection site gets a new instance.
     */
    @Provides
    fun createDayProvider(liquidIntakeRepository: LiquidIntakeRepository,
                          hydrationGoalRepository: HydrationGoalRepository) =
            HydrationDayProvider(liquidIntakeRepository, hydrationGoalRepository)

    @Provides
    fun createTailoredGoal() = TailoredGoalCalculator()

}
