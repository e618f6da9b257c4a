/*
 * Shows one kind of logged event (mood, symptoms, note or weight) for a single date as a card that
 * hides itself when there is nothing to show. The kind is fixed at construction from an XML
 * attribute, which also picks the inflated layout. When inflation finishes, the selected date is
 * taken from the shared StateStore and passed to setDate, which subscribes to the matching
 * PeriodEventsService stream. Results arrive on the main thread, where the show methods fill the
 * layout and set visibility. The one subscription field is dropped when the view leaves the
 * window.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.StateStore
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.model.User
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserRepository
import com.fenrolor.cacao.periodevents.OptionsAdapter
import com.fenrolor.cacao.periodevents.PeriodEventsService
import com.fenrolor.cacao.user.model.WeightModel
import java.math.BigDecimal
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class EventCardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * These type values match the integer read from the event_type attribute in init.
     */
    enum class EventType(val type: Int) {
        MOOD(0),
        SYMPTOMS(1),
        NOTE(2),
        WEIGHT(3)
    }


    private val periodEventsService: PeriodEventsService = PeriodEventsService(context)
    private val userRepository: UserRepository =
        CacaoApplication.component.userRepository()
    private val dateProvider: StateStore =
        CacaoApplication.component.stateStore()
    private var subscription: Subscription? = null
    /**
     * Holds the last date passed to setDate and is returned by getDate. A null date means the card
     * is hidden.
     */
    private var date: LocalDate? = null

    private val eventType: EventType

    /**
     * The event_type attribute is read once. If it is unset it defaults to 0 and gives a mood
     * card, and any value other than 0 to 3 throws. Each branch inflates its layout into this
     * view, so later findViewById calls rely on the ids of the layout matching eventType.
     */
    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.EventCardView
        )

        val type = ta.getInt(R.styleable.EventCardView_event_type, 0)

        eventType = when (type) {
            EventType.MOOD.type -> {
                View.inflate(context, R.layout.event_card_mood_recover_style, this)
                EventType.MOOD
            }
            EventType.SYMPTOMS.type -> {
                View.inflate(context, R.layout.event_card_symptoms_recover_style, this)
                EventType.SYMPTOMS
            }
            EventType.NOTE.type -> {
                View.inflate(context, R.layout.event_card_notes_recover_style, this)
                EventType.NOTE
            }
            EventType.WEIGHT.type -> {
                View.inflate(context, R.layout.event_card_weight_recover_style, this)
                EventType.WEIGHT
            }
            else -> throw IllegalStateException("Illegal view type")
        }

        // The TypedArray is recycled only after event_type is read, since the values cannot be
        // read once it is returned to the pool.
        ta.recycle()
    }

    /**
     * A null list leaves visibility unchanged. Otherwise only known mood icons whose id is in the
     * list are kept. If moods holds ids 2 and 9 but only 2 is a known icon, one icon shows, and if
     * none match the card is hidden. Icons are laid out four per row.
     */
    private fun showMoods(moods: List<Int>?) {
        if (moods != null) {

            val filteredMoodIds = periodEventsService.getMoodIcons()
                .filter { mood ->
                    moods.contains(mood.id)
                }
                .toMutableList()

            if (filteredMoodIds.isNotEmpty()) {
                val moodRecyclerView =
                    findViewById<RecyclerView>(R.id.rv_mood)
                moodRecyclerView.layoutManager = GridLayoutManager(context, 4)
                val adapter = OptionsAdapter(
                    context,
                    filteredMoodIds, null
                )
                moodRecyclerView.adapter = adapter
                visibility = FrameLayout.VISIBLE
            } else {
                visibility = FrameLayout.GONE
            }

        }
    }

    /**
     * A null note leaves visibility unchanged. A blank note, such as one made only of spaces,
     * hides the card.
     */
    private fun showNote(note: String?) {
        if (note != null) {

            if (note.isNotBlank()) {

                val noteTextView = findViewById<TextView>(R.id.note_content)
                noteTextView.text = note
                visibility = FrameLayout.VISIBLE
            } else {
                visibility = FrameLayout.GONE
            }
        }
    }

    /**
     * This works like showMoods: a null list changes nothing, symptom icons are kept only when
     * their id is listed, and no match hides the card.
     */
    private fun showSymptoms(symptoms: List<Int>?) {
        if (symptoms != null) {
            val filteredSymptomsIds = periodEventsService.getSymptomIcons()
                .filter { symptom ->
                    symptoms.contains(symptom.id)
                }
                .toMutableList()

            if (filteredSymptomsIds.isNotEmpty()) {
                val symptomsRecyclerView =
                    findViewById<RecyclerView>(R.id.rv_symptoms)
                symptomsRecyclerView.layoutManager = GridLayoutManager(context, 4)
                val adapter = OptionsAdapter(
                    context,
                    filteredSymptomsIds,
                    null
                )
                symptomsRecyclerView.adapter = adapter

                visibility = FrameLayout.VISIBLE
            } else {
                visibility = FrameLayout.GONE
            }
        }
    }

    /**
     * Only the first user is used, so an empty query result throws here.
     */
    private fun pairWeight(users: List<User>, weight: Float?): Pair<User, Float?> =
        Pair(users[0], weight)

    private fun showWeight(pair: Pair<User, Float?>) {
        val (user, weight) = pair
        // Without a logged weight for the day, fall back to the weight from the user config
        val userConfig = user.userConfig
        // A logged weight is taken as kilograms and converted to the user's measure through
        // setWeightMeasure. The float goes through toString, so 62.3f becomes exactly 62.3 instead
        // of the long binary expansion that new BigDecimal(62.3f) would give.
        val weightModel = if (weight == null) {
            WeightModel(userConfig.weight, userConfig.weightMeasure)
        } else {
            WeightModel(BigDecimal(weight.toString()), UserConfig.WeightMeasure.kg).apply {
                setWeightMeasure(userConfig.weightMeasure.ordinal)
            }
        }

        // The value is shown with one decimal in the default locale, so the separator can be a
        // comma.
        findViewById<TextView>(R.id.tv_weight)
            .text = weightModel.valueInCurrentUnit.run { String.format("%.1f", this) }

        visibility = FrameLayout.VISIBLE

    }

    /**
     * Each setup method replaces the subscription field, so only the most recent stream is stopped
     * on detach. observeOn moves delivery to the main thread because the show methods touch views.
     */
    private fun setupMoodView(date: LocalDate) {
        subscription = periodEventsService.getMoodIds(date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showMoods(it) }
    }

    private fun setupNoteView(date: LocalDate) {
        subscription = periodEventsService.getNote(date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showNote(it) }
    }

    private fun setupSymptomsView(date: LocalDate) {
        subscription = periodEventsService.getSymptomIds(date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showSymptoms(it) }
    }

    /**
     * combineLatest emits only after both the user query and the weight stream have emitted, then
     * again whenever either emits, and each emission redraws the weight. Errors are logged, and
     * the card is left as it was.
     */
    private fun setupWeightView(date: LocalDate) {
        subscription =
            Observable.combineLatest(
                userRepository.query(
                    UserRepository
                        .withIdJoinUserConfig(userRepository.getLoggedInUserId())
                ),
                periodEventsService.getWeight(date),
                { users, weight -> pairWeight(users, weight) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    showWeight(pair)
                },
                { error ->
                    ErrorLogger.logError(error)
                }
            )
    }

    /**
     * The latest stream is stopped before detaching so its callbacks stop updating a card that is
     * no longer in the window.
     */
    override fun onDetachedFromWindow() {
        subscription?.unsubscribe()
        super.onDetachedFromWindow()
    }

    /**
     * Because the date is loaded here, a card declared in XML starts loading the shared selected
     * date without any caller. Later setDate calls switch it to another date.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setDate(dateProvider.state.selectedDate)
    }

    fun getDate(): LocalDate? {
        return date
    }

    /**
     * A null date hides the card and starts no stream. A real date starts the stream for
     * eventType, and visibility is set later by the show method once data arrives.
     */
    fun setDate(date: LocalDate?) {
        this.date = date
        date?.let { safeDate ->
            when (eventType) {
                EventType.MOOD -> setupMoodView(safeDate)
                EventType.SYMPTOMS -> setupSymptomsView(safeDate)
                EventType.NOTE -> setupNoteView(safeDate)
                EventType.WEIGHT -> setupWeightView(safeDate)
            }
        } ?: run {
            visibility = FrameLayout.GONE
        }


    }

}
