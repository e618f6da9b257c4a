package com.fenrolor.cacao.hydration.water_intake.activity

import com.evnovia.navigationviewanimator.AnimationDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StateReducerTest {

    @Test
    fun editingAnIntakeGoesBackToHistoryThenToWaterIntakeWhichFinishes() {
        val edit = reduce(State.History(AnimationDirection.NOTHING), Command2.ShowEditWater("intake-3"))
        assertEquals(State.EditWater(AnimationDirection.IN_RIGHT_OUT_LEFT, "intake-3"), edit)

        val history = reduce(edit, Command2.Back)
        assertEquals(State.History(AnimationDirection.IN_LEFT_OUT_RIGHT), history)
        val waterIntake = reduce(history, Command2.Back)
        assertEquals(State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT), waterIntake)
        assertTrue(reduce(waterIntake, Command2.Back) is State.Finish)
    }

    @Test
    fun theWebShopOpensWithoutAnimationAndBackReturnsToWaterIntake() {
        val shop = reduce(State.Spring(AnimationDirection.IN_RIGHT_OUT_LEFT), Command2.ShowWebShop)
        assertEquals(AnimationDirection.NOTHING, shop.animationDirection)
        assertEquals(State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT), reduce(shop, Command2.Back))
    }
}
