/*
 * Tests two reducers. One is the water intake activity's reduce over Command2. The other is the
 * log water form's reduce, imported under the aliases LogWaterState, LogWaterCommand and logWater.
 * Back unwinds EditWater to History, then to WaterIntake, then to Finish, and the web shop reached
 * from Spring returns to WaterIntake. After a successful save, the form resets to the moment
 * Joda's clock reports, and the test fixes that clock before each call and restores the system
 * clock in finally.
 */
package com.fenrolor.cacao.hydration.water_intake.activity

import com.evnovia.navigationviewanimator.AnimationDirection
import com.fenrolor.cacao.hydration.water_intake.log_water.Command2 as LogWaterCommand
import com.fenrolor.cacao.hydration.water_intake.log_water.Data
import com.fenrolor.cacao.hydration.water_intake.log_water.State as LogWaterState
import com.fenrolor.cacao.hydration.water_intake.log_water.reduce as logWater
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StateReducerTest {

    @Test
    fun editingAnIntakeGoesBackToHistoryThenToWaterIntakeWhichFinishes() {
        val edit = reduce(State.History(AnimationDirection.NOTHING), Command2.ShowEditWater("intake-3"))
        assertEquals(State.EditWater(AnimationDirection.IN_RIGHT_OUT_LEFT, "intake-3"), edit)

        // Each step back slides left to right, in reverse of the forward slide into EditWater.
        val history = reduce(edit, Command2.Back)
        assertEquals(State.History(AnimationDirection.IN_LEFT_OUT_RIGHT), history)
        val waterIntake = reduce(history, Command2.Back)
        assertEquals(State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT), waterIntake)
        assertTrue(reduce(waterIntake, Command2.Back) is State.Finish)
    }

    @Test
    fun theWebShopOpensWithoutAnimationAndBackReturnsToWaterIntake() {
        // The direction Spring had is not carried over: the shop always opens with NOTHING.
        val shop = reduce(State.Spring(AnimationDirection.IN_RIGHT_OUT_LEFT), Command2.ShowWebShop)
        assertEquals(AnimationDirection.NOTHING, shop.animationDirection)
        assertEquals(State.WaterIntake(AnimationDirection.IN_LEFT_OUT_RIGHT), reduce(shop, Command2.Back))
    }

    @Test
    fun eachSavedIntakeResetsTheLogWaterFormToTheTimeOfThatSave() {
        // The form being saved holds 1 March 2024 at 08:00 with 0.5 litre.
        val saving = LogWaterState.Save(Data(LocalDate(2024, 3, 1), LocalTime(8, 0), 0.5, "litre"))
        try {
            DateTimeUtils.setCurrentMillisFixed(LocalDate(2024, 3, 1).toDateTime(LocalTime(9, 0)).millis)
            // The reset time comes from the clock rather than the saved data: with the clock fixed
            // at 09:00 the form reads 09:00, not 08:00.
            assertEquals(LocalTime(9, 0), logWater(saving, LogWaterCommand.SaveSuccess).data.time)
            DateTimeUtils.setCurrentMillisFixed(LocalDate(2024, 3, 2).toDateTime(LocalTime(18, 30)).millis)
            // Moving the clock to 2 March at 18:30 and saving the same form again shows that every
            // save takes the clock at that call.
            val reset = logWater(saving, LogWaterCommand.SaveSuccess)
            assertTrue(reset is LogWaterState.SaveSuccessful)
            // The date and time follow the clock, the amount is cleared to null, and the unit
            // "litre" is kept.
            assertEquals(Data(LocalDate(2024, 3, 2), LocalTime(18, 30), null, "litre"), reset.data)
        } finally {
            // Restored in finally, so a failed assertion can't leave the fixed clock for later
            // tests.
            DateTimeUtils.setCurrentMillisSystem()
        }
    }
}
