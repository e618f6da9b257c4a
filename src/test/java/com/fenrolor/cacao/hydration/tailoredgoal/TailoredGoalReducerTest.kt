/*
 * Tests the tailored goal flow's reduce, which turns a State and a NavigationTarget into the next
 * State and the animation to play. In this flow each target stands for a key on the current
 * screen, not for the screen its name suggests. ShowWelcome(flag) acts as back, and its flag tells
 * the flow which screen it was entered from. Every source state is built with no animation, since
 * only the resulting state's direction is checked.
 */
package com.fenrolor.cacao.hydration.tailoredgoal

import com.evnovia.navigationviewanimator.AnimationDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TailoredGoalReducerTest {

    /**
     * The animation of the state being left has no bearing on the result, so every source state
     * uses this one.
     */
    private val none = AnimationDirection.NOTHING

    @Test
    fun firstTimeFlowRunsFromInformationThroughTheGoalAndBackReturnsToItsEntry() {
        // Benefits' continue, Information's personal-info/activity-level/success keys
        assertEquals(State.Information(AnimationDirection.IN_RIGHT_OUT_LEFT), reduce(State.Benefits(none), NavigationTarget.ShowFinish))
        // PersonalInfo opens by sliding up from the bottom over Information; ActivityLevel opens
        // with no animation at all.
        assertEquals(State.PersonalInfo(AnimationDirection.IN_BOTTOM_OUT_NOTHING), reduce(State.Information(none), NavigationTarget.ShowHome))
        assertEquals(State.ActivityLevel(none), reduce(State.Information(none), NavigationTarget.ShowBack))
        assertEquals(State.Goal(AnimationDirection.IN_RIGHT_OUT_LEFT), reduce(State.Information(none), NavigationTarget.ShowSettings))
        // Any target tried from Goal that leads out of the flow ends it with Finish.
        assertTrue(reduce(State.Goal(none), NavigationTarget.ShowGoalEdit) is State.Finish)

        // Back from Information goes to the flow's entry screen
        assertEquals(State.Benefits(AnimationDirection.IN_LEFT_OUT_RIGHT), reduce(State.Information(none), NavigationTarget.ShowWelcome(true)))
        assertEquals(State.Goal(AnimationDirection.IN_LEFT_OUT_RIGHT), reduce(State.Information(none), NavigationTarget.ShowWelcome(false)))
        // Leaving PersonalInfo reverses how it opened: Information comes back while PersonalInfo
        // slides out to the bottom.
        assertEquals(State.Information(AnimationDirection.IN_NOTHING_OUT_BOTTOM), reduce(State.PersonalInfo(none), NavigationTarget.ShowWelcome(false)))
        assertTrue(reduce(State.Goal(none), NavigationTarget.ShowWelcome(false)) is State.Finish)
    }

    @Test
    fun pregnancyStepsOpenFromPersonalInfoAndReturnToIt() {
        // Adding and editing a pregnancy both slide up from the bottom. EditPregnancy keeps the
        // pregnancy id it was opened with, here 42.
        assertEquals(State.AddPregnancy(AnimationDirection.IN_BOTTOM_OUT_NOTHING), reduce(State.PersonalInfo(none), NavigationTarget.ShowDone))
        assertEquals(State.EditPregnancy(AnimationDirection.IN_BOTTOM_OUT_NOTHING, 42L), reduce(State.PersonalInfo(none), NavigationTarget.ShowEditPregnancy(42L)))
        // Back from EditPregnancy returns to PersonalInfo with no animation.
        assertEquals(State.PersonalInfo(none), reduce(State.EditPregnancy(none, 42L), NavigationTarget.ShowWelcome(true)))
    }

    @Test(expected = IllegalArgumentException::class)
    fun backFromFinishIsRejected() {
        // Finish is terminal: back from it throws IllegalArgumentException.
        reduce(State.Finish(), NavigationTarget.ShowWelcome(false))
    }
}
