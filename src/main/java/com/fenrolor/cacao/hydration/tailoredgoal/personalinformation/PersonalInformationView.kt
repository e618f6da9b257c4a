/*
 * Runs the screen for editing the personal details behind a tailored goal: height, weight, date of
 * birth, pregnancy and breastfeeding. It is a feedback loop in which clicks on the input rows
 * become commands, and `reduce` folds those commands into a `State` that always carries a `Data`.
 * Extra feedbacks watch that state. Picker states open dialogs whose choices come back as
 * commands, save states call the controller, and controller streams feed loaded values in. UI
 * feedbacks write `Data` into the rows and push navigation keys when the pregnancy row is chosen.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.personalinformation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import com.fenrolor.cacao.ui.widget.HintedTextView
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import com.jakewharton.rxbinding.view.RxView
import org.joda.time.LocalDate
import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

class PersonalInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RxFeedbackView<State, PersonalInformationCommand>(context, attrs, defStyleAttr), Navigable {
    /**
     * Back presses on the toolbar and the forward keys pushed by the pregnancy feedback in
     * `uiFeedbacks` reach the host through this one merged stream.
     */
    override fun navigationKey(): Observable<NavigationKey> = Observable.merge(RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar)).map { NavigationKey.Back() }, navigationSubject)

    /**
     * As a `PublishSubject`, it only delivers keys to subscribers present at the time of `onNext`,
     * so a key pushed before the host subscribes to `navigationKey` is dropped.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    /**
     * The controller builds each picker dialog, loads the user config, pregnancy id and
     * breastfeeding flag, and performs the saves.
     */
    private val model = PersonalInformationController(context)

    init {
        // The layout must be inflated before any of the `findViewById` lookups in `bindValues`,
        // `events` or `navigationKey` can find their rows.
        inflate(context, R.layout.screen_personal_information, this)
        AnalyticsTracker.getInstance(context).trackEvent("tailor_goal_edit_personal")
    }

    override fun defaultState() = State.ShowingData(defaultData())

    /**
     * Writes every field of `data` into its row and returns the same `data` unchanged. A null date
     * of birth leaves that row's previous text in place.
     */
    private fun bindValues(data: Data): Data {
        findViewById<HintedTextView>(R.id.height_input).setValue(data.heightModel.toString())
        findViewById<HintedTextView>(R.id.weight_input).setValue(data.weightModel.toString())
        data.dateOfBirth?.let {
            // Joda's "dd MMM yyyy" gives a two-digit day, a short month name and a four-digit
            // year, so the ninth of March 1990 shows as "09 Mar 1990" in an English locale.
            findViewById<HintedTextView>(R.id.date_of_birth_input).setValue(it.toString("dd MMM yyyy"))
        }
        findViewById<HintedTextView>(R.id.pregnancy_input).setValue(if (data.isPregnant()) R.string.pregnant else R.string.not_pregnant)
        findViewById<HintedTextView>(R.id.breastfeeding_input).setValue(if (data.isBreastfeeding) R.string.breastfeeding else R.string.not_breastfeeding)

        return data
    }


    /**
     * The dialog lives only as long as the subscription. Leaving the picker state unsubscribes,
     * and the cancellation dismisses the dialog. Cancelling the dialog sends ShowUserConfig instead of
     * completing the stream. BUFFER keeps commands the dialog sends before downstream requests
     * them.
     */
    private fun dateOfBirthDialogCommands(dateOfBirth: LocalDate): Observable<PersonalInformationCommand> {
        return Observable.create<PersonalInformationCommand>({
            // The emitter is handed to the controller so that the dialog's own callbacks can emit
            // the commands that carry the chosen value.
            val dialog = model.createDateOfBirthDialog(dateOfBirth, it)
            dialog.setOnCancelListener { _ ->
                it.onNext(PersonalInformationCommand.ShowUserConfig)
            }
            dialog.show()
            // The cancellation is registered after `show`, so unsubscribing dismisses a dialog
            // that is already on screen.
            it.setCancellation { dialog.dismiss() }
        }, Emitter.BackpressureMode.BUFFER)
    }

    /**
     * Follows the same dialog lifecycle as the date-of-birth picker, seeded with the current
     * height.
     */
    private fun heightDialogCommands(heightModel: HeightModel): Observable<PersonalInformationCommand> {
        return Observable.create<PersonalInformationCommand>({
            val dialog = model.createHeightDialog(heightModel, it)
            dialog.setOnCancelListener { _ ->
                it.onNext(PersonalInformationCommand.ShowUserConfig)
            }
            dialog.show()
            it.setCancellation { dialog.dismiss() }
        }, Emitter.BackpressureMode.BUFFER)
    }

    /**
     * Follows the same dialog lifecycle as the date-of-birth picker, seeded with the current
     * weight.
     */
    private fun weightDialogCommands(weightModel: WeightModel): Observable<PersonalInformationCommand> {
        return Observable.create<PersonalInformationCommand>({
            val dialog = model.createWeightDialog(weightModel, it)
            dialog.setOnCancelListener { _ ->
                it.onNext(PersonalInformationCommand.ShowUserConfig)
            }
            dialog.show()
            it.setCancellation { dialog.dismiss() }
        }, Emitter.BackpressureMode.BUFFER)
    }

    /**
     * Follows the same dialog lifecycle as the date-of-birth picker, seeded with the current
     * breastfeeding flag.
     */
    private fun breastfeedingDialogCommands(breastfeeding: Boolean): Observable<PersonalInformationCommand> {
        return Observable.create<PersonalInformationCommand>({
            val dialog = model.createBreastfeedingDialog(breastfeeding, it)
            dialog.setOnCancelListener { _ ->
                it.onNext(PersonalInformationCommand.ShowUserConfig)
            }
            dialog.show()
            it.setCancellation { dialog.dismiss() }
        }, Emitter.BackpressureMode.BUFFER)
    }

    /**
     * State transitions are delegated to the `reduce` function, which receives every command from
     * `events` and `extraFeedbacks`.
     */
    override fun reducer() = ::reduce

    /**
     * Merges clicks on the five rows into the matching Show command. Only height, weight and date
     * of birth are tracked, and because `doOnEach` sees every notification, a completion or error
     * is tracked as well.
     */
    override fun events(): Driver<DriverTraits, PersonalInformationCommand> {
        return Observable.merge(
                RxView.clicks(findViewById<HintedTextView>(R.id.height_input))
                        .doOnEach { AnalyticsTracker.getInstance(context).trackEvent("tailor_goal_edit_height") }
                        .map { PersonalInformationCommand.ShowHeightPicker },
                RxView.clicks(findViewById<HintedTextView>(R.id.weight_input))
                        .doOnEach { AnalyticsTracker.getInstance(context).trackEvent("tailor_goal_edit_weight") }
                        .map { PersonalInformationCommand.ShowWeightPicker },
                RxView.clicks(findViewById<HintedTextView>(R.id.date_of_birth_input))
                        .doOnEach { AnalyticsTracker.getInstance(context).trackEvent("tailor_goal_edit_date_of_birth") }
                        .map { PersonalInformationCommand.ShowDateOfBirthPicker },
                RxView.clicks(findViewById<HintedTextView>(R.id.pregnancy_input))
                        .map { PersonalInformationCommand.ShowPregnancy },
                RxView.clicks(findViewById<HintedTextView>(R.id.breastfeeding_input))
                        .map { PersonalInformationCommand.ShowBreastfeeding }
        ).driveLoggingErrors()
    }

    /**
     * Each entry receives the state stream and returns commands. Entries that ignore the state,
     * such as the user config load, current pregnancy id and breastfeeding observation, bring
     * controller data into the loop. The others react only while the state is of one picker or
     * save type.
     */
    override fun extraFeedbacks(): Array<(Driver<DriverTraits, State>) -> Driver<DriverTraits, PersonalInformationCommand>> {
        return arrayOf({ _: Driver<DriverTraits, State> ->
            model.getUserConfig().map<PersonalInformationCommand> { PersonalInformationCommand.SaveUserConfig(it) }.driveLoggingErrors()
        }, { state: Driver<DriverTraits, State> ->
            state.asObservable()
                    .switchWhenConditionChanges({ it is State.DateOfBirthPicker }, {
                        // With no stored date of birth, the picker opens on today's date.
                        dateOfBirthDialogCommands(it.data.dateOfBirth ?: LocalDate.now())
                    }).driveLoggingErrors()
        }, { state: Driver<DriverTraits, State> ->
            state.asObservable()
                    .switchWhenConditionChanges({ it is State.WeightPicker }, {
                        weightDialogCommands(it.data.weightModel)
                    }).driveLoggingErrors()
        }, { state: Driver<DriverTraits, State> ->
            state.asObservable()
                    .switchWhenConditionChanges({ it is State.HeightPicker }, {
                        heightDialogCommands(it.data.heightModel)
                    }).driveLoggingErrors()
        }, { _: Driver<DriverTraits, State> ->
            model.getCurrentPregnancyId()
                    .map<PersonalInformationCommand> { PersonalInformationCommand.ChangePregnancy(it) }
                    .driveLoggingErrors()
        }, { state: Driver<DriverTraits, State> ->
            state.asObservable()
                    .switchWhenConditionChanges({ it is State.Pregnancy }, {
                        // The Pregnancy state is left at once through ShowUserConfig, while the
                        // second UI feedback turns the same state into a forward navigation.
                        Observable.just<PersonalInformationCommand>(PersonalInformationCommand.ShowUserConfig)
                    }).driveLoggingErrors()
        }, { state: Driver<DriverTraits, State> ->
            state.asObservable()
                    .switchWhenConditionChanges({ it is State.Breastfeeding }, {
                        // The dialog opens with the flag currently held in the state's `Data`.
                        breastfeedingDialogCommands(it.data.isBreastfeeding)
                    })
                    .driveLoggingErrors()
        }, { _: Driver<DriverTraits, State> ->
            model.observeBreastfeeding()
                    .map<PersonalInformationCommand> { PersonalInformationCommand.ChangeBreastfeeding(it) }
                    .driveLoggingErrors()
        }, { state: Driver<DriverTraits, State> ->
            state.asObservable()
                    .switchWhenConditionChanges({ it is State.SaveBreastfeeding }, {
                        // The save starts and is not awaited. ShowUserConfig is emitted at once,
                        // whatever the outcome.
                        model.saveBreastfeeding(it.data.isBreastfeeding)
                        Observable.just<PersonalInformationCommand>(PersonalInformationCommand.ShowUserConfig)
                    }).driveLoggingErrors()
        },
                { state: Driver<DriverTraits, State> ->
                    state.asObservable()
                            .switchWhenConditionChanges({ it is State.SaveUserConfig }, {
                                // Same pattern as the breastfeeding save: the call is not awaited
                                // before ShowUserConfig.
                                model.saveUserConfig(it.data)
                                Observable.just<PersonalInformationCommand>(PersonalInformationCommand.ShowUserConfig)
                            }).driveLoggingErrors()
                }
        )
    }

    /**
     * Returns two subscriptions: one that binds data into the rows and one that turns the
     * Pregnancy state into navigation.
     */
    override fun uiFeedbacks(): Array<(Driver<DriverTraits, State>) -> Subscription> {
        return arrayOf(
                {
                    // `distinctUntilChanged` compares `Data` with `equals`, so reentering
                    // ShowingData with equal data, for example after a cancelled dialog, does not
                    // rebind the rows.
                    it.asObservable()
                            .filter { it is State.ShowingData }
                            .map { it.data }
                            .distinctUntilChanged()
                            .driveLoggingErrors()
                            .subscribeWithHandler { bindValues(it) }
                },
                {
                    it.asObservable()
                            .filter { it is State.Pregnancy }
                            .map { it.data }
                            .map {
                                // A current pregnancy is opened for editing by its `pregnancyId`,
                                // and otherwise the add flow is opened with no id.
                                if (it.isPregnant()) {
                                    NavigationKey.Forward(editPregnancyTag, it.pregnancyId)
                                } else {
                                    NavigationKey.Forward(addPregnancyTag)
                                }
                            }
                            .driveLoggingErrors()
                            .subscribeWithHandler { navigationSubject.onNext(it) }
                })
    }

    // Navigation tags for adding or editing a pregnancy
    companion object PregnancyTags {
        /**
         * Passed as the tag of `NavigationKey.Forward`, so whatever handles the key must match
         * these exact strings.
         */
        val addPregnancyTag = "ADD_PREGNANCY"
        val editPregnancyTag = "EDIT_PREGNANCY"
    }
}
