/*
 * Hosts four event pages (weight, symptoms, moods and note) for a single date through a
 * state-and-command feedback loop from its base class. The intent's page picks the starting state,
 * the reducer turns commands into new states, and navigation keys become commands. Each feedback
 * puts its page's view on screen while the state is in that page's case. The page and date are
 * read before the base class's onCreate runs, so both are set before the state and feedbacks can
 * be asked for.
 */
package com.fenrolor.cacao.periodevents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.periodevents.moods.MoodsView
import com.fenrolor.cacao.periodevents.note.NoteView
import com.fenrolor.cacao.periodevents.symptoms.SymptomsView
import com.fenrolor.cacao.periodevents.weight.WeightView
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import org.joda.time.LocalDate
import rx.Observable

class PeriodEventsActivity : BaseRxActivity<State, Command>() {

    companion object IntentFactory {

        /**
         * The page should be one of the PAGE_ strings that initState matches, and the LocalDate is
         * stored as a Serializable extra that onCreate reads back.
         */
        fun createIntent(context: Context, page: String, date: LocalDate): Intent {
            val intent = Intent(context, PeriodEventsActivity::class.java)
            intent.putExtra("KEY_PAGE", page)
            intent.putExtra("KEY_DATE", date)
            return intent
        }
    }

    /**
     * Read by initState, so it must be assigned in onCreate before anything asks for the first
     * state.
     */
    lateinit var page: String

    lateinit var date: LocalDate

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing page opens the weight page, and the date stays today unless the intent carries
        // one.
        page = intent.getStringExtra("KEY_PAGE") ?: "PAGE_WEIGHT"
        date = LocalDate.now()

        if (intent.getSerializableExtra("KEY_DATE") != null) {
            date = intent.getSerializableExtra("KEY_DATE") as LocalDate
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Every view is built with the same date and slides in using the animation direction of the
     * state that triggered it.
     */
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
        // Each feedback shows its page's view while the state is on that page
        val symptomsView = { states: Observable<State> ->
            states.switchWhenConditionChanges({ s: State -> s is State.Symptoms }, { s: State ->
                show(SymptomsView(this@PeriodEventsActivity, date),
                        s.animationDirection)
            })
        }
        val moodsView = { states: Observable<State> ->
            states.switchWhenConditionChanges({ s: State -> s is State.Moods }, { s: State ->
                show(MoodsView(this@PeriodEventsActivity, date),
                        s.animationDirection)
            })
        }
        val noteView = { states: Observable<State> ->
            states.switchWhenConditionChanges({ s: State -> s is State.Note }, { s: State ->
                show(NoteView(this@PeriodEventsActivity, date),
                        s.animationDirection)
            })
        }
        val weightView = { states: Observable<State> ->
            states.switchWhenConditionChanges({ s: State -> s is State.Weight }, { s: State ->
                show(WeightView(this@PeriodEventsActivity, date),
                        s.animationDirection)
            })
        }
        return arrayOf(symptomsView, moodsView, noteView, weightView)
    }

    fun initialCommand() = Command.Idle

    /**
     * Any unknown page string falls through to the note page, while a missing page already became
     * PAGE_WEIGHT in onCreate.
     */
    override fun initState(): State {
        return when (page) {
            "PAGE_WEIGHT" -> State.Weight(AnimationDirection.IN_RIGHT_OUT_LEFT)
            "PAGE_SYMPTOMS" -> State.Symptoms(AnimationDirection.IN_RIGHT_OUT_LEFT)
            "PAGE_MOODS" -> State.Moods(AnimationDirection.IN_RIGHT_OUT_LEFT)
            "PAGE_NOTE" -> State.Note(AnimationDirection.IN_RIGHT_OUT_LEFT)
            else -> State.Note(AnimationDirection.IN_RIGHT_OUT_LEFT)
        }
    }

    /**
     * Delegates to the top-level reduce function.
     */
    override fun reducer(): (State, Command) -> State = ::reduce

    /**
     * Forward keys use KEY_ names rather than PAGE_ names, and an unknown key throws
     * IllegalArgumentException instead of falling back as initState does.
     */
    override fun navigationMapper(navigationKey: NavigationKey): Command {
        return when (navigationKey) {
            is NavigationKey.Back -> Command.Idle
            is NavigationKey.Forward -> {
                when (navigationKey.key) {
                    "KEY_WEIGHT" -> Command.ShowWeight
                    "KEY_SYMPTOMS" -> Command.ShowSymptoms
                    "KEY_NOTE" -> Command.ShowNote
                    "KEY_MOODS" -> Command.ShowMoods
                    else -> throw IllegalArgumentException("Wrong key")
                }
            }
        }
    }
}
