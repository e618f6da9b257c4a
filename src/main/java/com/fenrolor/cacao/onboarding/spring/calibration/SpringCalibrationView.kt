/*
 * Runs a guided spring calibration for one peripheral device as a feedback loop. `reduce` turns
 * each Event into a new CalibrationState, starting from Waiting. `createSystem` adds effect loops
 * keyed off the current state: connecting, keep-alive pings, taking a measurement, turning video
 * completions into Ready events, and saving a finished calibration. The view supplies bindings
 * from state to widgets and from button clicks to events, then subscribes to the result while
 * attached. A normal run goes Waiting, Starting, MeasureEmpty, a measurement, MeasureFullFill,
 * MeasureFullCloseLid, a second measurement, then MeasurementComplete or MeasurementFailed.
 * Detaching clears the subscription and stops calibration on the device.
 */
package com.fenrolor.cacao.onboarding.spring.calibration

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.debug
import fenrolor.rxjava_traits.traits.distinctUntilChanged
import fenrolor.rxjava_traits.traits.drive
import fenrolor.rxjava_traits.traits.flatMapLatest
import fenrolor.rxjava_traits.traits.map
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.device.DeviceStateMachine
import com.fenrolor.cacao.device.calibrationOperation
import com.fenrolor.cacao.device.connectOperation
import com.fenrolor.cacao.device.keepAliveOperation
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrationState.CalibrationStep as Event
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.UI
import com.fenrolor.cacao.device.stopCalibration
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.spring.model.SpringRepository
import com.fenrolor.cacao.ui.widget.Circle
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding.view.RxView
import extensions.setVisible
import rx.Observable
import rx.lang.kotlin.addTo
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import androidx.annotation.StringRes
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.driveSingleOnError
import fenrolor.rxjava_traits.traits.empty
import fenrolor.rxjava_traits.traits.just
import fenrolor.rxjava_traits.traits.system
import com.fenrolor.cacao.device.FlowState
import com.fenrolor.cacao.device.model.CalibrationUnavailableReason
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrationState.*
import rx.android.schedulers.AndroidSchedulers
import org.joda.time.DateTime
import rx.Single

/**
 * Must be built with a non-null device, because attach and detach both dereference it with `!!`.
 */
class SpringCalibrationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        private val device: PeripheralDevice? = null
) : FrameLayout(context, attrs)
        , Navigable {

    /**
     * Both dependencies come from the application component when the view is constructed, not when
     * it is attached.
     */
    val deviceStateMachine: DeviceStateMachine = CacaoApplication.component.deviceStateMachine()
    val springRepository: SpringRepository = CacaoApplication.component.springRepository()
    /**
     * Holds the single system subscription made on attach, so that detach can tear down every
     * feedback loop at once.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Indexed by toStatusCode, so the array must keep at least five entries, one for each code
     * from 0 to 4.
     */
    private val videoUris = arrayOf(
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_0),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_1),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_2),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_3),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_0))

    init {
        // Runs before the screenViews initializer further down, because Kotlin runs property
        // initializers and init blocks in declaration order, so those findViewById calls find
        // inflated views.
        inflate(context, R.layout.fragment_spring_calibration, this)
    }

    /**
     * Both the back arrow and the completed button only leave the screen; neither sends an event
     * into the calibration reducer.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxView.clicks(findViewById<ImageView>(R.id.back_button)).map<NavigationKey> { NavigationKey.Back() },
                RxView.clicks(findViewById<Button>(R.id.completed_measurement)).map<NavigationKey> { NavigationKey.Back() }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The `!!` here also smart-casts the private val `device` to non-null, which lets the
        // nested function and the later operation calls use it without further checks.
        val calibrationOperation = deviceStateMachine.calibrationOperation(this.device!!)
        // Bridges the VideoView completion callback into Rx. The same stream feeds Ready events in
        // createSystem and the delayed replay chain at the end of this method.
        val playbackCompleted = PublishSubject.create<Unit>()
        val didPlayItemToEnd = playbackCompleted.asObservable()

        findViewById<VideoView>(R.id.video_view).setOnCompletionListener { onPlaybackCompleted(playbackCompleted, it) }

        // Each lambda projects the state stream onto one widget. The screen binding is
        // deduplicated on stateCode and the video binding on status code, so repeated states do
        // not re-toggle screens or reload the video.
        val sideEffects = UI.bind<CalibrationState, Event>(
                { state -> state.distinctUntilChanged { key -> key.stateCode }.drive { showScreen(it) } },
                { state -> state.map { it.toStatusCode() }.distinctUntilChanged(keySelector = { it ?: -1 }).drive { showVideo(it) } },
                { state -> state.map { it.countdownValue }.drive { if (it != null) findViewById<TextView>(R.id.measuring_explanation).setText(it) } },
                { state -> state.map { it.isVideoReady }.drive { findViewById<Button>(R.id.perform_empty_measurement_now).setVisible(it) } },
                { state -> state.map { it.titleRes() }.drive { findViewById<TextView>(R.id.explanation_full_measurement).setText(it) } },
                { state -> state.map { it.titleRes() }.drive { findViewById<TextView>(R.id.explanation_empty_measurement).setText(it) } },
                { state -> state.map { it.stepIndex }.map { it.toString() }.drive { findViewById<TextView>(R.id.explanation_step_number).setText(it) } },
                {
                    // The step number arrives as a string, so "0" (any state outside the three
                    // guided steps) hides the empty-step circle and its label.
                    state -> state.map { it.stepIndex }.map { it.toString() }.drive {
                        findViewById<Circle>(R.id.empty_circle).setVisible(it != "0")
                        findViewById<TextView>(R.id.explanation_step_number_empty).apply {
                            setVisible(it != "0")
                            setText(it)
                        }
                    }
                },
                { state -> state.map { it.isMeasuring }.drive { findViewById<Button>(R.id.perform_full_measurement_now).setVisible(it) } },
                { state -> state.map { it.isMeasuring }.drive { findViewById<Button>(R.id.perform_full_measurement_back).setVisible(it) } },
                { state -> state.map { it.isRecoverable }.drive { findViewById<Button>(R.id.yes_calibrate_spring).setVisible(it) } },
                { state -> state.map { it.errorMessageRes }.drive { findViewById<TextView>(R.id.explanation_failed_measurement).setText(it) } }
        )

        // Click-to-event mapping for the buttons. Finished advances whichever step is current,
        // Cancelled steps back one screen, Disconnected accepts a result that failed the sanity
        // check, and Idle returns to Waiting.
        val viewBindings = UI.commands<CalibrationState, Event>(
                RxView.clicks(findViewById<FloatingActionButton>(R.id.initiate_calibration)).map<Event> { Event.Finished }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.perform_empty_measurement_now)).map<Event> { Event.Finished }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.perform_full_measurement_now)).map<Event> { Event.Finished }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.perform_full_measurement_back)).map<Event> { Event.Cancelled }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.yes_calibrate_spring)).map<Event> { Event.Disconnected }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.try_again)).map<Event> { Event.Idle }.driveLoggingErrors()
        )

        // Wrapped as a function reference for createSystem, which calls it once each time the
        // state enters MeasurementComplete.
        fun createCalibrationCompletedSideEffect(calibration: Spring.Calibration) {
            // Saves under the device's objectId, so a repeated calibration for the same device
            // goes through the same save call.
            springRepository.save(device.objectId, calibration = calibration)
        }

        val keepAliveOperation = deviceStateMachine.keepAliveOperation(device)
        val connectOperation = deviceStateMachine.connectOperation(device)
        // Supplies the minDifference and maxDifference that the reducer checks against the
        // full-minus-empty difference.
        val sanityCheckParameters = RemoteConfig.getInstance().springCalibrationRange

        // Restarts the current video two seconds after it has played to the end
        createSystem(
                sanityCheckParameters,
                calibrationOperation,
                ::createCalibrationCompletedSideEffect,
                didPlayItemToEnd,
                connectOperation,
                keepAliveOperation,
                sideEffects,
                viewBindings
        )
                .debug("alexxx")
                .map { it.toStatusCode() }
                .distinctUntilChanged(keySelector = { it ?: -1 })
                .flatMapLatest { didPlayItemToEnd.delay(2, TimeUnit.SECONDS).driveLoggingErrors() }
                .drive {
                    // Rewinds and starts again instead of calling setVideoURI, so the loop replays
                    // the already loaded clip.
                    findViewById<VideoView>(R.id.video_view).seekTo(0)
                    findViewById<VideoView>(R.id.video_view).start()
                }
                .addTo(subscriptions)
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        // Runs after the subscriptions are cleared, so no feedback loop is still active when
        // calibration is stopped on the device.
        deviceStateMachine.stopCalibration(device!!)
        super.onDetachedFromWindow()
    }

    /**
     * The array order must match stateCode: index 0 is the initial screen and index 5 is the
     * failure screen.
     */
    private val screenViews = arrayOf(
            findViewById<View>(R.id.screen_calibration_initial),
            findViewById<View>(R.id.screen_calibration_empty),
            findViewById<View>(R.id.screen_calibration_full),
            findViewById<View>(R.id.screen_calibration_completed),
            findViewById<View>(R.id.screen_calibration_measuring),
            findViewById<View>(R.id.screen_calibration_failed)
    )

    private fun showScreen(state: CalibrationState) {
        // Shows exactly the one screen whose index equals stateCode and hides the other five; for
        // example, MeasureFullCloseLid has code 2 and shows the full screen.
        val stateCode = state.stateCode
        screenViews.forEachIndexed { screenIndex, v ->
            v.setVisible(screenIndex == stateCode)
        }
    }

    private fun showVideo(state: Int?) {
        // A null code (Waiting, complete or failed) hides the player and stops it.
        if (state == null) {
            findViewById<VideoView>(R.id.video_view).setVisible(false)
            findViewById<VideoView>(R.id.video_view).stopPlayback()
        } else {
            // The new clip starts only when the status code changes, because of the distinct
            // filter upstream. For example, MeasureEmpty and PerformMeasurementNow both map to 4,
            // so the same clip keeps playing across that transition.
            findViewById<VideoView>(R.id.video_view).setVideoURI(videoUris[state])
            findViewById<VideoView>(R.id.video_view).start()
            findViewById<VideoView>(R.id.video_view).setVisible(true)
        }
    }

    private fun onPlaybackCompleted(
            subject: PublishSubject<Unit>,
            player: MediaPlayer
    ) {
        // Only signals that playback ended; the player itself is not used.
        subject.onNext(Unit)
    }

}

/**
 * Starting gets the connecting text and each guided step its own instruction; every other state
 * falls back to the default error title.
 */
@StringRes
fun CalibrationState.titleRes(): Int = when (this) {
    Starting -> R.string.connecting_portrait
    is MeasureEmpty -> R.string.weigh_step2_empty_portrait
    is MeasureFullFill -> R.string.weigh_step3_full_portrait
    is MeasureFullCloseLid -> R.string.weigh_step4_full_portrait
    Waiting, is PerformMeasurementNow, is MeasurementComplete, is MeasurementFailed -> R.string.device_default_error_title
}

/**
 * The result is the videoUris index for the state, or null when no video should show. The codes do
 * not follow the order of the steps, so they cannot be derived from stepIndex.
 */
fun CalibrationState.toStatusCode(): Int? = when (this) {
    Waiting -> null
    Starting -> 3
    is MeasureEmpty -> 4
    is MeasureFullFill -> 1
    is MeasureFullCloseLid -> 2
    is PerformMeasurementNow -> 4
    is MeasurementComplete -> null
    is MeasurementFailed -> null
}

/**
 * True only once MeasureEmpty has received Ready, which reveals the button that triggers the empty
 * measurement.
 */
val CalibrationState.isVideoReady: Boolean
    get() = when (this) {
        is MeasureEmpty -> this.canContinue
        else -> false
    }

/**
 * Enables the full-measurement forward and back buttons after a Ready event in either full step.
 */
val CalibrationState.isMeasuring: Boolean
    get() = when (this) {
        is MeasureFullFill -> this.canContinue
        is MeasureFullCloseLid -> this.canContinue
        else -> false
    }

/**
 * Only a sanity-check failure holds both measured values, so only that failure can be turned into
 * a completed calibration.
 */
val CalibrationState.isRecoverable: Boolean
    get() = when (this) {
        is MeasurementFailed -> {
            when (error) {
                is CalibrationState.CalibrationError.Untyped -> false
                is CalibrationState.CalibrationError.MeasurementSanityCheckFailed -> true
            }
        }
        else -> false
    }

/**
 * Numbers the three guided steps 1 to 3; all other states get 0, which hides the step badge.
 */
val CalibrationState.stepIndex: Int
    get() = when (this) {
        is MeasureEmpty -> 1
        is MeasureFullFill -> 2
        is MeasureFullCloseLid -> 3
        else -> 0
    }

/**
 * An Untyped error already carries a string resource id, so it is passed through unchanged.
 */
val CalibrationState.CalibrationError.calibrationErrorRes: Int
    get() = when (this) {
        is CalibrationError.Untyped -> this.reason
        is CalibrationError.MeasurementSanityCheckFailed -> R.string.calibration_error_different_result_title
    }

val CalibrationState.errorMessageRes: Int
    get() = when (this) {
        is MeasurementFailed -> this.error.calibrationErrorRes
        else -> R.string.device_default_error_title
    }

/**
 * During a measurement this holds the keep-still message resource; in every other state it is
 * null, and the binding leaves the text unchanged.
 */
val CalibrationState.countdownValue: Int?
    get() = (this as? PerformMeasurementNow)?.title

/**
 * Converts a device flow error into message text; NetworkPoweredOff and Unknown share the generic
 * calibration message.
 */
@get:StringRes
val FlowState.ErrorStep.calibrationResultRes: Int
    get() = when (this) {
        is FlowState.ErrorStep.BluetoothPoweredOff -> R.string.ble_off_error
        is FlowState.ErrorStep.UnsupportedFirmware -> R.string.device_error_title_bad_firmware
        is FlowState.ErrorStep.Cancel -> R.string.flow_cancel_error_message
        is FlowState.ErrorStep.NetworkPoweredOff, is FlowState.ErrorStep.Unknown -> R.string.calibration_error_unknown_title
    }

/**
 * Pure transition function: any pair of state and event not listed below returns prevState
 * unchanged, so stray clicks or late events cannot move the flow.
 */
fun reduce(
        calibrationParameters: SpringCalibrationSanityCheckParameters
): (CalibrationState, Event) -> CalibrationState = { prevState, event ->
    // Error shown when a step fails without a more specific reason
    val defaultError = R.string.calibration_error_unknown_title
    when (event) {
        is Event.Idle -> Waiting
        is Event.Connected -> when (prevState) {
            is Starting -> event.result.fold(
                    { state ->
                        if (state is FlowState.KeepAliveState && state.keepAliveState is FlowState.KeepAliveStep.Connected) {
                            // Connection counts as successful only when the keep-alive step
                            // reports Connected; the empty step then starts with its continue
                            // control hidden until Ready arrives.
                            MeasureEmpty(false)
                        } else if (state is FlowState.ErrorState) {
                            // Turns a device error state into a failure that shows the message for
                            // that error.
                            MeasurementFailed(
                                    CalibrationError.Untyped(
                                            state.errorState.calibrationResultRes
                                    )
                            )
                        } else {
                            // Any other flow state from the connect call is treated as a generic
                            // failure.
                            MeasurementFailed(
                                    CalibrationError.Untyped(defaultError)
                            )
                        }
                    },
                    {
                        // Reached when the connect Single itself failed; createSystem wraps that
                        // error as Result2.Failure.
                        MeasurementFailed(
                                CalibrationError.Untyped(defaultError)
                        )
                    }
            )
            else -> prevState
        }
        is Event.Ready -> when (prevState) {
            is MeasureEmpty -> MeasureEmpty(true)
            is MeasureFullFill -> MeasureFullFill(prevState.emptyValue, true)
            is MeasureFullCloseLid -> MeasureFullCloseLid(prevState.emptyValue, true)
            else -> prevState
        }
        is Event.Finished -> {
            // Finished advances one step. In the two measuring steps, the next state is
            // PerformMeasurementNow, which carries a continuation that the Measured event will run
            // on the device result.
            when (prevState) {
                is Waiting -> Starting
                is MeasureEmpty -> PerformMeasurementNow(R.string.keep_still_message) { result ->
                    defaultError.analyzeResult(
                            result,
                            onSuccess = { value -> MeasureFullFill(value, false) },
                            onCalibrationFailure = { reason -> unavailableState(defaultError, reason) },
                            onFailure = { error -> MeasurementFailed(CalibrationError.Untyped(error)) }
                    )
                }
                is MeasureFullFill -> MeasureFullCloseLid(prevState.emptyValue, false)
                is MeasureFullCloseLid -> PerformMeasurementNow(R.string.keep_still_message_full) { result ->
                    defaultError.analyzeResult(
                            result,
                            onSuccess = {
                                val diff = it - prevState.emptyValue
                                if (diff < calibrationParameters.maxDifference && diff >= calibrationParameters.minDifference) {
                                    // The range is half-open, from minDifference (inclusive) up to
                                    // maxDifference (exclusive). With empty 100, min 300 and max
                                    // 1000, a full reading of 600 gives a difference of 500 and
                                    // completes; a reading of 350 gives 250 and fails the check.
                                    MeasurementComplete(
                                            prevState.emptyValue,
                                            it
                                    )
                                } else {
                                    // Keeps both readings so that the Disconnected event (the
                                    // yes_calibrate_spring button) can still accept them as a
                                    // completed calibration.
                                    MeasurementFailed(
                                            CalibrationError.MeasurementSanityCheckFailed(
                                                    prevState.emptyValue,
                                                    it
                                            )
                                    )
                                }
                            },
                            onCalibrationFailure = { reason -> unavailableState(defaultError, reason) },
                            onFailure = { error -> MeasurementFailed(CalibrationError.Untyped(error)) }
                    )
                }
                else -> prevState
            }
        }
        is Event.Measured -> {
            // A measurement result that arrives in any state other than PerformMeasurementNow is
            // dropped.
            if (prevState is PerformMeasurementNow) prevState.whereToGo(event.result) else prevState
        }
        is Event.Cancelled -> when (prevState) {
            is MeasureFullFill -> MeasureEmpty(false)
            is MeasureFullCloseLid -> MeasureFullFill(prevState.emptyValue, false)
            else -> prevState
        }
        is Event.Disconnected -> when (prevState) {
            is MeasurementFailed -> {
                // Accepting a sanity-check failure produces MeasurementComplete with the same two
                // values, which then triggers the save feedback.
                val error = prevState.error
                when (error) {
                    is CalibrationError.Untyped -> prevState
                    is CalibrationError.MeasurementSanityCheckFailed -> MeasurementComplete(
                            error.emptyValue, error.fullValue
                    )
                }
            }
            else -> prevState
        }
    }
}

/**
 * The receiver is the fallback message resource, used whenever neither a measured value nor a
 * mapped device error is available.
 */
private inline fun <T> Int.analyzeResult(
        result: Result2<FlowState>,
        crossinline onSuccess: (Int) -> T,
        crossinline onCalibrationFailure: (CalibrationUnavailableReason) -> T,
        crossinline onFailure: (Int) -> T
): T =
        result.fold(
                {
                    // The cast yields null for any state other than CalibrateState, so the
                    // is-check on the next line also rejects those.
                    val state = (it as? FlowState.CalibrateState)?.calibrateState
                    if (state is FlowState.CalibrateStep.Measured) {
                        onSuccess(state.value)
                    } else if (it is FlowState.ErrorState) {
                        // The flow reported a device error, so its specific message is used
                        // instead of the fallback.
                        onFailure(it.errorState.calibrationResultRes)
                    } else {
                        onFailure(this)
                    }
                },
                {
                    // Only an unavailable-calibration error carries a reason for unavailableState
                    // to map; every other thrown error uses the fallback.
                    if (it is DeviceError.CalibrationUnavailable)
                        onCalibrationFailure(it.reason)
                    else
                        onFailure(this)
                }
        )


/**
 * ORIENTATION and TIMEOUT both show the horizontal-placement message; UNKNOWN shows the caller's
 * default.
 */
private fun unavailableState(defaultError: Int, reason: CalibrationUnavailableReason): CalibrationState =
        when (reason) {
            CalibrationUnavailableReason.ORIENTATION -> CalibrationState.MeasurementFailed(
                    error = CalibrationState.CalibrationError.Untyped(R.string.calibration_error_horizontal)
            )
            CalibrationUnavailableReason.TIMEOUT -> CalibrationState.MeasurementFailed(
                    error = CalibrationState.CalibrationError.Untyped(R.string.calibration_error_horizontal)
            )
            CalibrationUnavailableReason.UNKNOWN -> CalibrationState.MeasurementFailed(
                    error = CalibrationState.CalibrationError.Untyped(defaultError)
            )
        }

/**
 * Wraps a calibration flow state as a successful Measured event for the measurement feedback.
 */
private fun measurementFlow(flowState: FlowState): Single<Event> =
        Single.just<Event>(Event.Measured(Result2.Success(flowState)))

/**
 * Index into screenViews. Starting and MeasureEmpty share the empty screen, and both full steps
 * share the full screen.
 */
val CalibrationState.stateCode: Int
    get() = when (this) {
        Starting, is MeasureEmpty -> 1
        Waiting -> 0
        is MeasureFullFill -> 2
        is MeasureFullCloseLid -> 2
        is MeasurementComplete -> 3
        is PerformMeasurementNow -> 4
        is MeasurementFailed -> 5
    }

/**
 * Non-null means keep-alive pings should run. They run in all the waiting-for-user states and
 * pause during Waiting, connecting and an active measurement.
 */
val CalibrationState.isKeepAliveState: Unit?
    get() = when (this) {
        Waiting, Starting, is PerformMeasurementNow -> null
        is MeasureEmpty -> Unit
        is MeasureFullFill -> Unit
        is MeasureFullCloseLid -> Unit
        is MeasurementComplete -> Unit
        is MeasurementFailed -> Unit
    }

/**
 * Non-null only in PerformMeasurementNow, so each entry into that state starts exactly one
 * calibration request.
 */
val CalibrationState.ifMeasurementRequested: Unit?
    get() = (this as? PerformMeasurementNow)?.let { }

/**
 * Non-null only in Starting, which triggers the connect operation.
 */
val CalibrationState.matchConnecting: Unit?
    get() = (this as? Starting)?.let {}

/**
 * Builds a new Calibration, stamped with the current time, on every read. Because react dedups on
 * non-null, only the first one after entering MeasurementComplete is saved.
 */
val CalibrationState.toCalibration: Spring.Calibration?
    get() = (this as? MeasurementComplete)?.let {
        Spring.Calibration.builder()
                .empty(it.emptyValue)
                .full(it.fullValue)
                .time(DateTime.now())
                .build()
    }

// Runs the effects for the latest non-null query result; a null result runs nothing
fun <State, Control, Event> react(
        query: (State) -> Control?,
        effects: (Control) -> Driver<DriverTraits, Event>
): (Driver<DriverTraits, State>) -> Driver<DriverTraits, Event> {
    // Each state is mapped through query. A value is treated as unchanged while it stays non-null
    // (or null), so a run of non-null results starts the effects once, and only a null result
    // lets flatMapLatest cancel them and allow a later restart.
    return {
        // For example, going from MeasureEmpty to PerformMeasurementNow turns isKeepAliveState
        // from Unit to null, which cancels the ticker; entering MeasureFullFill makes it non-null
        // again and starts a new ticker.
        it.map(query)
                .distinctUntilChanged(keySelector = { it != null })
                .flatMapLatest { control -> control?.let(effects) ?: DriverTraits.empty() }
    }
}

/**
 * Builds the whole calibration state machine. Nothing runs until the returned Driver is
 * subscribed, and unsubscribing cancels every feedback loop with it.
 */
fun createSystem(
        calibrationParameters: SpringCalibrationSanityCheckParameters,
        calibration: Single<FlowState>,
        save: (Spring.Calibration) -> Unit,
        videoDone: Observable<Unit>,
        connect: Single<FlowState>,
        keepAlive: Single<FlowState>,
        uiBindings: (Driver<DriverTraits, CalibrationState>) -> Driver<DriverTraits, Event>,
        commands: (Driver<DriverTraits, CalibrationState>) -> Driver<DriverTraits, Event>
): Driver<DriverTraits, CalibrationState> {
    // Runs the calibration Single once per PerformMeasurementNow and feeds the result back as a
    // Measured event.
    val performMeasurement = react(
            query = CalibrationState::ifMeasurementRequested,
            effects = {
                calibration
                        .flatMap { measurementFlow(it) }
                        .driveSingleOnError {
                            // Errors from the calibration become a Measured failure event instead
                            // of ending the stream, so the reducer's failure path handles them.
                            val error = Event.Measured(Result2.Failure(it))
                            DriverTraits.just(error)
                        }
            }
    )

    // Persists the result once per MeasurementComplete and emits no events.
    val saveFeedback = react(
            query = CalibrationState::toCalibration,
            effects = {
                Observable.defer {
                    // Inside defer, the save happens when the effect is subscribed, not when the
                    // effect lambda is evaluated.
                    save(it)
                    Observable.empty<Event>()
                }.driveLoggingErrors()
            }
    )

    // Active while the status code is non-null, that is, while a video shows. Each playback
    // completion becomes a Ready event, which enables that step's continue button.
    val videoDoneTick = react(
            query = { state: CalibrationState -> state.toStatusCode() },
            effects = {
                videoDone
                        .map<Event> { Event.Ready }
                        .driveLoggingErrors()
            }
    )

    // Every 3 seconds subscribes to the keep-alive source; emits no events
    val keepAliveTick = react(
            query = CalibrationState::isKeepAliveState,
            effects = {
                Observable.interval(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .switchMap {
                            // Because of switchMap, each tick drops any keep-alive call still
                            // pending from the previous tick before starting a new one.
                            keepAlive
                                    .toObservable()
                                    .ignoreElements()
                                    .flatMap {
                                        // ignoreElements lets no values through, so this never
                                        // produces an event; it exists only to satisfy the Event
                                        // type.
                                        Observable.never<Event>()
                                    }
                        }
                        .driveLoggingErrors()
            }
    )

    // Runs connect once when the state enters Starting and reports success or failure as a
    // Connected event.
    val connectFeedback = react(
            query = CalibrationState::matchConnecting,
            effects = {
                connect
                        .map<Event> {
                            val success = Result2.Success(it)
                            Event.Connected(success)
                        }
                        .driveSingleOnError {
                            // A failed connect is fed back as a Connected failure, which the
                            // reducer turns into MeasurementFailed with the default message.
                            val error = Event.Connected(Result2.Failure(it))
                            DriverTraits.just(error)
                        }
            }
    )

    // Starts from Waiting, so the user must press the initiate button (Finished) before any
    // connection is attempted.
    return Driver.system(
            Waiting,
            reduce(calibrationParameters),
            uiBindings,
            commands,
            performMeasurement,
            saveFeedback,
            videoDoneTick,
            keepAliveTick,
            connectFeedback
    )
}
