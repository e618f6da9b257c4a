/*
 * Lets the user choose weekdays for morning, afternoon and evening hydration reminders and save
 * them, as a feedback loop in which events and extra feedbacks emit ReminderCommand values that
 * the reducer folds into State, and UI feedbacks render that State. Stored hydration reminders
 * stream from the reminder service into the cards. When the state becomes State.Save, the cards'
 * current weekdays are persisted and SaveSuccessCommand is emitted. A State.SaveSuccessful state
 * pushes a forward navigation tagged finishTag, merged with toolbar back clicks.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.reminders.ReminderPresets
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.hydration.reminders.CustomReminders
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import app.reminder.ReminderService

class RemindersSetupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RxFeedbackView<State, ReminderCommand>(context, attrs, defStyleAttr), Navigable {

    /**
     * Bridges the save-success UI feedback to navigationKey(), which merges it with toolbar back
     * clicks.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val customReminderService: ReminderService = CacaoApplication.component.reminderService()

    init {
        // Must run before any card getter is used, since those getters look views up in this
        // inflated layout.
        View.inflate(context, R.layout.view_hydration_reminders_setup, this)

        val reminderPresets = ReminderPresets
        // Only reminder times come from presets here; weekdays are filled in later from State.
        morningCard.setReminderTimes(reminderPresets.morning())
        afternoonCard.setReminderTimes(reminderPresets.afternoon())
        eveningCard.setReminderTimes(reminderPresets.evening())

        // Tracked once per construction of this view.
        AnalyticsTracker.getInstance(context).trackEvent("drinking_reminders")
    }

    companion object {
        val finishTag = "FINISH"
    }

    /**
     * These getters call findViewById on every access rather than caching the card.
     */
    private val morningCard
        get() = findViewById<ReminderSetupCard>(R.id.morning_card)
    private val afternoonCard
        get() = findViewById<ReminderSetupCard>(R.id.afternoon_card)
    private val eveningCard
        get() = findViewById<ReminderSetupCard>(R.id.evening_card)

    /**
     * Built fresh on each access, so it captures whatever weekdays the cards show at that moment.
     */
    private val customReminders
        get() = CustomReminders(
            morning = morningCard.weekdays,
            afternoon = afternoonCard.weekdays,
            evening = eveningCard.weekdays
        )

    /**
     * Overwrites every card's weekdays and hands the same object back unchanged.
     */
    private fun applyReminders(reminders: CustomReminders): CustomReminders {
        morningCard.weekdays = reminders.morning
        afternoonCard.weekdays = reminders.afternoon
        eveningCard.weekdays = reminders.evening
        return reminders
    }

    /**
     * A new click stream is built on each access; each click is tracked, then becomes SaveCommand.
     */
    private val saveClicks: Driver<DriverTraits, ReminderCommand>
            get() = RxView.clicks(findViewById<Button>(R.id.save))
                    .doOnEach { AnalyticsTracker.getInstance(context).trackEvent("drinking_reminders_save") }
                    .map<ReminderCommand> { ReminderCommand.SaveCommand }
                    .driveLoggingErrors()

    /**
     * Save clicks are the only user event fed into the loop.
     */
    override fun events(): Driver<DriverTraits, ReminderCommand> = saveClicks

    /**
     * The first feedback ignores state and turns every emission of stored hydration reminders into
     * SetReminders.
     */
    override fun extraFeedbacks(): Array<((Driver<DriverTraits, State>) -> Driver<DriverTraits, ReminderCommand>)> =
        arrayOf(
                { state: Driver<DriverTraits, State> ->
                    customReminderService.observeReminders(DbReferences.Reminders.Category.hydration)
                            .map<ReminderCommand> { reminders -> ReminderCommand.SetReminders(reminders) }
                            .driveLoggingErrors()
                },
                { state: Driver<DriverTraits, State> ->
                    // Persists the reminders from the cards whenever the state asks for a save
                    state.asObservable().switchWhenConditionChanges({ it is State.Save }, {
                        // Reads the cards at the moment State.Save arrives; the success command is
                        // emitted as soon as this call returns.
                        customReminderService.saveReminders(customReminders, DbReferences.Reminders.Category.hydration)
                        Observable.just(ReminderCommand.SaveSuccessCommand as ReminderCommand)
                    })
                            .driveLoggingErrors()
                }
        )

    /**
     * Both subscriptions only render: one pushes reminder data into the cards, the other triggers
     * navigation.
     */
    override fun uiFeedbacks(): Array<((Driver<DriverTraits, State>) -> Subscription)> =
        arrayOf(
                { state: Driver<DriverTraits, State> ->
                    state.asObservable()
                            .filter { it is State.WithReminders }
                            .map { it.data }
                            .distinctUntilChanged()
                            .driveLoggingErrors()
                            .subscribeWithHandler { applyReminders(it) }
                },
                { state: Driver<DriverTraits, State> ->
                    state.asObservable()
                            .filter { it is State.SaveSuccessful }
                            .driveLoggingErrors()
                            .subscribeWithHandler {
                                // Forward navigation carries finishTag so the receiver can tell
                                // this is a finished save.
                                navigationSubject.onNext(NavigationKey.Forward(finishTag))
                            }
                }
        )

    override fun navigationKey(): Observable<NavigationKey> {
        // Every toolbar navigation click becomes a Back key.
        val toolbarBackEvents = RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar)).map { NavigationKey.Back() }
        return Observable.merge(toolbarBackEvents, navigationSubject)
    }

    /**
     * Wrapping the defaults in WithReminders lets the first UI feedback apply them to the cards
     * before stored data arrives.
     */
    override fun defaultState(): State = State.WithReminders(defaultReminders())

    override fun reducer(): (State, ReminderCommand) -> State = ::reduce
}
