/*
 * Tests a state machine that keeps one value per key. Each key gets its own effects from the first
 * function, and the second function is told each key's state as an Option. The test idles the main
 * looper after each command before it reads the state.
 */
package fenrolor.rxjava_traits.statemachine

import android.os.Looper
import fenrolor.rxjava_traits.traits.filter
import fenrolor.rxjava_traits.traits.map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.midefen.option.Option
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DictionaryStateMachineTest {

    @Test
    fun userCommandsUpdateAKeyAndItsOwnEffectsFinishIt() {
        val reports = mutableListOf<Pair<String, Option<Int>>>()
        val machine = DictionaryStateMachine<String, Int>(
            { key -> { values -> values.filter { it >= 2 }.map { StateCommand.Finish<String, Int>(key) } } },
            { key, state -> reports.add(key to state) })
        val states = mutableListOf<Map<String, Int>>()
        machine.state.asObservable().subscribe { states.add(it) }

        machine.setState("leaf" to 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("leaf" to 1), states.last())

        // The update turns the Update command's value 1 into 2, which the effect answers with
        // Finish, so the key leaves the map and its last report is None.
        machine.updateState("leaf" to { command -> (command as StateCommand.Update).state.second + 1 })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyMap<String, Int>(), states.last())
        assertTrue(reports.contains("leaf" to Option.Some(2)))
        assertEquals("leaf" to Option.None, reports.last())
    }

    @Test
    fun aKeyThatLeftIsNoLongerWatched() {
        var looks = 0
        // Counts every hash and equality check on this key, so any remaining reference that looks
        // at it shows up in looks.
        class Key {
            override fun hashCode(): Int { looks++; return 1 }
            override fun equals(other: Any?): Boolean { looks++; return other === this }
        }
        val key = Key()
        val machine = DictionaryStateMachine<Any, Int>(
            { k -> { values -> values.filter { it >= 2 }.map { StateCommand.Finish<Any, Int>(k) } } }, { _, _ -> })
        // the key enters and its own effects finish it, three times over
        repeat(3) {
            machine.setState(key to 2)
            shadowOf(Looper.getMainLooper()).idle()
        }
        looks = 0
        machine.setState("other" to 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, looks)
    }
}
