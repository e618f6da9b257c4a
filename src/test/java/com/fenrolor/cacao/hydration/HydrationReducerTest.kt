/*
 * Tests the hydration reduce function, which maps a State and a Command to the next State along
 * with its animation direction. ShowLogWater from History opens LogWater and carries the intake
 * id. What Back does from LogWater depends on the shared global IntakeSelection.intakeId, so
 * tearDown clears it after every test and one test's selection can't change another's result.
 */
package com.fenrolor.cacao.hydration

import com.evnovia.navigationviewanimator.AnimationDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HydrationReducerTest {

    @After
    fun tearDown() {
        IntakeSelection.intakeId = null
    }

    @Test
    fun logWaterOpensWithTheIntakeAndBackReturnsToHistoryOnlyWhileAnIntakeIsSelected() {
        val logWater = reduce(State.History(AnimationDirection.NOTHING), Command.ShowLogWater("intake-7"))
        assertEquals(State.LogWater(AnimationDirection.IN_RIGHT_OUT_LEFT, "intake-7"), logWater)

        // With an intake selected, Back from LogWater returns to History, sliding the opposite way
        // to how LogWater came in.
        IntakeSelection.intakeId = "intake-7"
        assertEquals(State.History(AnimationDirection.IN_LEFT_OUT_RIGHT), reduce(logWater, Command.Back))

        // With no intake selected, Back from LogWater finishes, and Back from History finishes
        // too.
        IntakeSelection.intakeId = null
        assertTrue(reduce(logWater, Command.Back) is State.Finish)
        assertTrue(reduce(State.History(AnimationDirection.NOTHING), Command.Back) is State.Finish)
    }

    @Test(expected = IllegalArgumentException::class)
    fun backFromFinishIsRejected() {
        // Finish is terminal: any Back from it throws IllegalArgumentException.
        reduce(State.Finish(), Command.Back)
    }
}
