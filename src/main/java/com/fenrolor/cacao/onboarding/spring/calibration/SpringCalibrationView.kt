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
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrationState.Event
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

class SpringCalibrationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        private val device: PeripheralDevice? = null
) : FrameLayout(context, attrs)
        , Navigable {

    val deviceStateMachine: DeviceStateMachine = CacaoApplication.component().deviceStateMachine()
    val springRepository: SpringRepository = CacaoApplication.component().springRepository()
    private val subscriptions = CompositeSubscription()
    /**
     * Indexed by the status code in showVideo, so codes must stay within 0..4; the fifth entry
     * reuses the step 0 clip.
     */
    private val videoUris = arrayOf(
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_0),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_1),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_2),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_3),
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.spring_calibration_step_0))

    init {
        inflate(context, R.layout.fragment_spring_calibration, this)
    }

    /**
     * The back arrow and the completed-measurement button both navigate back.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxView.clicks(findViewById<ImageView>(R.id.back_button)).map<NavigationKey> { NavigationKey.Back() },
                RxView.clicks(findViewById<Button>(R.id.completed_measurement)).map<NavigationKey> { NavigationKey.Back() }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A device must be passed to the constructor; the inflate-only constructors leave it null
        // and attaching would throw here.
        val calibrationOperation = deviceStateMachine.calibrationOperation(this.device!!)
        val playbackCompleted = PublishSubject.create<Unit>()
        val didPlayItemToEnd = playbackCompleted.b()

        // Each completed playback feeds playbackCompleted, which drives both the system input and
        // the delayed restart below.
        findViewById<VideoView>(R.id.video_view).setOnCompletionListener { onPlaybackCompleted(playbackCompleted, it) }

        val sideEffects = UI.bind(
                { state -> state.distinctUntilChanged { key -> key.stateCode() }.drive { showScreen(it) } },
                { state -> state.map { it.toStatusCode() }.distinctUntilChanged { it ?: -1 }.drive { showVideo(it) } },
                { state -> state.map { it.countdownValue() }.drive { if (it != null) findViewById<TextView>(R.id.measuring_explanation).setText(it) } },
                { state -> state.map { it.isVideoReady() }.drive { findViewById<Button>(R.id.perform_empty_measurement_now).setVisible(it) } },
                { state -> state.map { it.titleRes() }.drive { findViewById<TextView>(R.id.explanation_full_measurement).setText(it) } },
                { state -> state.map { it.titleRes() }.drive { findViewById<TextView>(R.id.explanation_empty_measurement).setText(it) } },
                { state -> state.map { it.stepIndex() }.map { it.toString() }.drive { findViewById<TextView>(R.id.explanation_step_number).setText(it) } },
                {
                    // Step "0" hides the empty-measurement circle and its number, while the label
                    // text is still updated.
                    state -> state.map { it.stepIndex() }.map { it.toString() }.drive {
                        findViewById<Circle>(R.id.empty_circle).setVisible(it != "0")
                        findViewById<TextView>(R.id.explanation_step_number_empty).apply {
                            setVisible(it != "0")
                            setText(it)
                        }
                    }
                },
                { state -> state.map { it.isMeasuring() }.drive { findViewById<Button>(R.id.perform_full_measurement_now).setVisible(it) } },
                { state -> state.map { it.isMeasuring() }.drive { findViewById<Button>(R.id.perform_full_measurement_back).setVisible(it) } },
                { state -> state.map { it.isRecoverable() }.drive { findViewById<Button>(R.id.yes_calibrate_spring).setVisible(it) } },
                { state -> state.map { it.errorMessageRes() }.drive { findViewById<TextView>(R.id.explanation_failed_measurement).setText(it) } }
        )

        val viewBindings = UI.events(
                RxView.clicks(findViewById<FloatingActionButton>(R.id.initiate_calibration)).map<Event> { Event.NextStep }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.perform_empty_measurement_now)).map<Event> { Event.NextStep }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.perform_full_measurement_now)).map<Event> { Event.NextStep }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.perform_full_measurement_back)).map<Event> { Event.PreviousStep }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.yes_calibrate_spring)).map<Event> { Event.ForceCalibrate }.driveLoggingErrors(),
                RxView.clicks(findViewById<Button>(R.id.try_again)).map<Event> { Event.TryAgain }.driveLoggingErrors()
        )

        // Handed to the system as the completion callback; stores the calibration under the
        // device's objectId.
        fun createCalibrationCompletedSideEffect(calibration: Spring.Calibration) {
            springRepository.save(device.objectId, calibration = calibration)
        }

        val keepAliveOperation = deviceStateMachine.keepAliveOperation(device)
        val connectOperation = deviceStateMachine.connectOperation(device)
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
                .distinctUntilChanged { it ?: -1 }
                .flatMapLatest { didPlayItemToEnd.delay(2, TimeUnit.SECONDS).driveLoggingErrors() }
                .drive {
                    // The player sits at the end after completion, so it is rewound before
                    // restarting.
                    findViewById<VideoView>(R.id.video_view).seekTo(0)
                    findViewById<VideoView>(R.id.video_view).start()
                }
                .addTo(subscriptions)
    }

    override fun onDetachedFromWindow() {
        subscriptions.c()
        // Every detach stops calibration, and the next attach builds a fresh operation and
        // subscriptions.
        deviceStateMachine.stopCalibration(device!!)
        super.onDetachedFromWindow()
    }

    /**
     * Kotlin runs initializers in declaration order, so this lookup only finds the screens because
     * the init block above has already inflated the layout. Moving it above init would fill the
     * array with nulls.
     */
    private val screenViews = arrayOf(
            findViewById<View>(R.id.screen_calibration_initial),
            findViewById<View>(R.id.screen_calibration_empty),
            findViewById<View>(R.id.screen_calibration_full),
            findViewById<View>(R.id.screen_calibration_completed),
            findViewById<View>(R.id.screen_calibration_measuring),
            findViewById<View>(R.id.screen_calibration_failed)
    )

    /**
     * Array position equals stateCode, so exactly one screen is visible for codes 0..5 and none
     * for any other code.
     */
    private fun showScreen(state: CalibrationState) {
        val stateCode = state.stateCode()
        screenViews.forEachIndexed { screenIndex, v ->
            v.setVisible(screenIndex == stateCode)
        }
    }

    /**
     * Null hides and stops the player. Otherwise the clip for that status code is loaded and
     * started before the view is shown.
     */
    private fun showVideo(state: Int?) {
        if (state == null) {
            findViewById<VideoView>(R.id.video_view).setVisible(false)
            findViewById<VideoView>(R.id.video_view).stopPlayback()
        } else {
            findViewById<VideoView>(R.id.video_view).setVideoURI(videoUris[state])
            findViewById<VideoView>(R.id.video_view).start()
            findViewById<VideoView>(R.id.video_view).setVisible(true)
        }
    }

    private fun onPlaybackCompleted(
            subject: PublishSubject<Unit>,
            player: MediaPlayer
    ) {
        // Only the completion signal is forwarded; the player argument is not used.
        subject.onNext(Unit)
    }

}
