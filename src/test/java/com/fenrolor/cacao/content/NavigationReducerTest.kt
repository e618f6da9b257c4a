/*
 * Checks the content navigation reducer: opening a program from home moves forward with the
 * right-to-left animation and back reverses it. Back from home or diary finishes, and back after
 * finish throws IllegalArgumentException. Each parameterized screen state must come back equal
 * after a Java serialization round trip.
 */
package com.fenrolor.cacao.content

import com.evnovia.navigationviewanimator.AnimationDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class NavigationReducerTest {

    @Test
    fun aProgramOpensFromTheLibraryAndBackReturnsToItThenBackFromTheLibraryFinishes() {
        val params = NavParams("program-1", false)
        val program = reduce(State.Home(AnimationDirection.NOTHING), NavigationCommand.ShowProgram(params))
        assertEquals(State.Program(AnimationDirection.IN_RIGHT_OUT_LEFT, params), program)

        val home = reduce(program, NavigationCommand.GoBack)
        assertEquals(State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT), home)
        // Home and Diary are both root screens here: back from either gives Finish.
        assertEquals(State.Finish(), reduce(home, NavigationCommand.GoBack))
        assertEquals(State.Finish(), reduce(State.Diary(AnimationDirection.NOTHING), NavigationCommand.GoBack))
    }

    @Test(expected = IllegalArgumentException::class)
    fun backAfterFinishIsRefused() {
        reduce(State.Finish(), NavigationCommand.GoBack)
    }

    @Test
    fun everyScreenStateSurvivesTheSavedInstanceState() {
        val states = listOf(
            State.Program(AnimationDirection.IN_RIGHT_OUT_LEFT, NavParams("p", true)),
            State.Audio(AnimationDirection.IN_RIGHT_OUT_LEFT, NavParamsAudio("a", true)),
            State.Chat(AnimationDirection.IN_RIGHT_OUT_LEFT, NavParamsChat("c", "x")),
            State.Article(AnimationDirection.IN_RIGHT_OUT_LEFT, ArticleParams("https://example.org", "w", "t")),
            State.Section(AnimationDirection.IN_RIGHT_OUT_LEFT, SectionParams("cat", "sec", "title")))
        for (state in states) {
            // Written and read through Java object streams, the way a Serializable in saved
            // instance state is kept; equality after reading shows that each state and its params
            // keep every field.
            val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(state) }.toByteArray()
            assertEquals(state, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
        }
    }
}
