/*
 * Plays a sequence of exercise videos in a VideoView. Beside it sits a list of the exercises,
 * grouped under title rows, and progress goes to the host through callbacks. The host calls
 * setCallbacks and then setExercises, which seeds one finished flag per exercise, loads the
 * current video and restores the list's scroll position. Previous, next and tapping a list row
 * each move currentExerciseIndex, mark exercises finished, rebuild the list and load a new video.
 * The VideoView's prepared and completion listeners then switch the overlay between loading,
 * playing and paused. Ending the workout hands counts, timestamps, flags and the current row's top
 * offset to the host, which can pass them back to setExercises later.
 */
package com.fenrolor.content

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.VideoView
import app.content.cards.ExerciseItemGroupTitleView
import app.content.cards.ExerciseItemView
import com.fenrolor.content.models.ContentExerciseDetails
import org.joda.time.LocalDateTime

/**
 * Holds the header pager, the video player and the exercise list, and keeps them in step with
 * currentExerciseIndex and isPlaying.
 */
class ExercisesView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // UI
    private var scrollX = 0
    /**
     * Last seen horizontal offset of the header pager; comparing it with the new offset tells
     * which way the user is scrolling.
     */
    private var previousScrollX = 0
    /**
     * Display width in pixels; it sizes the square header and is the width of one page in the
     * header snap logic.
     */
    private var screenWidth = 0

    // Variables
    private lateinit var exercises: List<ContentExerciseDetails>
    /**
     * Index into exercises and into finishedExercises, which share the same positions.
     */
    private var currentExerciseIndex = 0
    /**
     * Decides whether the current list row is drawn as playing or only as selected.
     */
    private var isPlaying = false
    private var finishedExercises = mutableListOf<Boolean>()
    /**
     * Set from setExercises in seconds times 1000 and added to the end timestamp passed to
     * onWorkoutEnded.
     */
    private var durationMillis = 0
    /**
     * Both start values are captured when the view is constructed, not when the first video plays.
     */
    private val startTimeMillis = System.currentTimeMillis()
    private val startDateTime = LocalDateTime.now()

    // Callbacks
    private lateinit var onBackClickListener: () -> Unit
    /**
     * Analytics and workout-end calls check isInitialized first, so events raised before
     * setCallbacks are dropped rather than throwing.
     */
    private lateinit var onSendAnalytics: (eventName: String, rowId: String, exerciseName: String) -> Unit
    private lateinit var onSendWorkoutEndedAnalytics: (rating: Int, selfRating: Float, durationTimestamp: Long, endTimestamp: Long) -> Unit
    private lateinit var onWorkoutEnded: (fulfilledExercises: Int, exerciseCount: Int, startTimestamp: Long, endTimestamp: Long, currentExerciseIndex: Int, currentExerciseTop: Int, finishedExercises: List<Boolean>, startDateTime: LocalDateTime, nowDateTimeUTC: LocalDateTime) -> Unit

    init {
        // Inflates the layout into this FrameLayout, so the findViewById calls below and elsewhere
        // look up its children.
        inflate(getContext(), R.layout.view_exercises, this)

        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels

        // Header, background and instructions are all sized to a square one screen width wide.
        findViewById<RelativeLayout>(R.id.header_container).layoutParams.height = screenWidth
        findViewById<RelativeLayout>(R.id.background_view).layoutParams.height = screenWidth
        findViewById<RelativeLayout>(R.id.background_view).layoutParams.width = screenWidth
        findViewById<WebView>(R.id.instructions).layoutParams.height = screenWidth
        findViewById<WebView>(R.id.instructions).layoutParams.width = screenWidth

        findViewById<WebView>(R.id.instructions).settings.javaScriptEnabled = false
        findViewById<WebView>(R.id.instructions).settings.defaultFontSize = 14

        findViewById<TextView>(R.id.btn_end_workout).setOnClickListener { endWorkout() }
        findViewById<ImageView>(R.id.btn_prev).setOnClickListener { previousExercise() }
        findViewById<ImageView>(R.id.btn_next).setOnClickListener { nextExercise() }
        findViewById<ImageView>(R.id.btn_play).setOnClickListener { playExercise() }
        findViewById<ImageView>(R.id.btn_pause).setOnClickListener { pauseExercise() }
        findViewById<VideoView>(R.id.video_view).setOnClickListener { onVideoClick() }

    }

    /**
     * Analytics goes out for the exercise shown even when already at index 0 and nothing else
     * changes. isPlaying is set before the list rebuild, but showLoading inside
     * loadCurrentExercise clears it and rebuilds again.
     */
    private fun previousExercise() {
        sendAnalytics("content_exercise_previous", exercises[currentExerciseIndex])
        if (currentExerciseIndex > 0) {
            currentExerciseIndex--
            isPlaying = true
            updateExercisesUI()
            loadCurrentExercise()
        }
    }

    private fun nextExercise() {
        sendAnalytics("content_exercise_next", exercises[currentExerciseIndex])
        if (currentExerciseIndex < exercises.size) {
            // The exercise being left counts as finished even if its video did not complete. After
            // the last one the index returns to the last exercise and playback stops instead of loading.
            finishedExercises[currentExerciseIndex] = true
            currentExerciseIndex++
            isPlaying = true
            updateExercisesUI()
        }
        //check if is the last exercise
        if (currentExerciseIndex < exercises.size) {
            loadCurrentExercise()
        } else {
            // For example, with 3 exercises at index 2 the index becomes 3, which has no video, so
            // it is clamped back to 2 and playback stops. The list rebuilt above for index 3
            // highlights no row.
            currentExerciseIndex = exercises.size - 1
            findViewById<VideoView>(R.id.video_view).stopPlayback()
        }
    }

    /**
     * Resumes the current video from where it stopped; the overlay switches to playing before the
     * video starts.
     */
    private fun playExercise() {
        showPlaying()
        findViewById<VideoView>(R.id.video_view).start()
        sendAnalytics("content_exercise_play", exercises[currentExerciseIndex])
    }

    private fun pauseExercise() {
        showPaused()
        findViewById<VideoView>(R.id.video_view).pause()
        sendAnalytics("content_exercise_pause", exercises[currentExerciseIndex])
    }

    /**
     * Tapping the video only pauses it; resuming goes through the play button.
     */
    private fun onVideoClick() {
        if (isPlaying)
            pauseExercise()
    }

    /**
     * Overlay and spinner stay up while the new video prepares, and the controls are hidden; the
     * prepared listener later switches to showPlaying.
     */
    private fun showLoading() {
        findViewById<ImageView>(R.id.video_overlay).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.btn_container).visibility = GONE
        findViewById<TextView>(R.id.btn_end_workout).visibility = GONE
        findViewById<ImageView>(R.id.btn_pause).visibility = GONE
        findViewById<ProgressBar>(R.id.spinner).visibility = VISIBLE

        isPlaying = false
        updateExercisesUI()
    }

    /**
     * Shows the navigation buttons and end-workout button over the still video; used on pause and
     * on completion.
     */
    private fun showPaused() {
        findViewById<ImageView>(R.id.video_overlay).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.btn_container).visibility = VISIBLE
        findViewById<TextView>(R.id.btn_end_workout).visibility = VISIBLE
        findViewById<ImageView>(R.id.btn_pause).visibility = GONE
        findViewById<ProgressBar>(R.id.spinner).visibility = GONE

        isPlaying = false
        updateExercisesUI()
    }

    private fun showPlaying() {
        findViewById<ImageView>(R.id.video_overlay).visibility = GONE
        findViewById<LinearLayout>(R.id.btn_container).visibility = GONE
        findViewById<TextView>(R.id.btn_end_workout).visibility = GONE
        findViewById<ImageView>(R.id.btn_pause).visibility = VISIBLE
        findViewById<ProgressBar>(R.id.spinner).visibility = GONE

        isPlaying = true
        updateExercisesUI()
    }

    /**
     * The fulfilled count is the number of true flags, so [true, false, true] gives 2 of 3. The
     * end timestamp is the current time plus durationMillis. The top offset is read from the list
     * rows currently on screen.
     */
    private fun endWorkout() {
        if (::onWorkoutEnded.isInitialized) {
            onWorkoutEnded(finishedExercises.filter { it }.count(),
                    finishedExercises.count(),
                    startTimeMillis,
                    System.currentTimeMillis() + durationMillis,
                    currentExerciseIndex,
                    getExerciseTop(currentExerciseIndex),
                    finishedExercises,
                    startDateTime,
                    LocalDateTime.now())
        }
    }

    private fun sendAnalytics(eventName: String, exercise: ContentExerciseDetails) {
        if (::onSendAnalytics.isInitialized) {
            onSendAnalytics(eventName, exercise.id, exercise.title)
        }
    }

    /**
     * Rebuilds the whole list on every call. A group title is added whenever an exercise's group
     * differs from the one before, so groups A, A, B, A produce titles A, B, A.
     */
    private fun updateExercisesUI() {
        findViewById<LinearLayout>(R.id.list_exercises).removeAllViews()
        var lastGroup = ""
        for ((index, exercise) in exercises.withIndex()) {
            if (lastGroup != exercise.group) {
                lastGroup = exercise.group
                findViewById<LinearLayout>(R.id.list_exercises).addView(ExerciseItemGroupTitleView(context, exercise.group, exercise.group_subtitle))
            }
            // Only the row at currentExerciseIndex gets a flag, and which of the two depends on
            // isPlaying.
            val isCurrentExercise = currentExerciseIndex == index && !isPlaying
            val isCurrentExercisePlaying = currentExerciseIndex == index && isPlaying
            // Each row receives its index and onExerciseClick, so tapping a row jumps to that
            // exercise.
            findViewById<LinearLayout>(R.id.list_exercises).addView(ExerciseItemView(context, exercise, finishedExercises[index], isCurrentExercisePlaying, isCurrentExercise, index, this::onExerciseClick))
        }
    }

    /**
     * Stopping first drops the previous video before the HLS path is set. Playback begins only
     * when the prepared listener set in onViewAdded fires.
     */
    private fun loadCurrentExercise() {

        findViewById<VideoView>(R.id.video_view).stopPlayback()
        findViewById<VideoView>(R.id.video_view).setVideoPath(exercises[currentExerciseIndex].url_hls)
        findViewById<VideoView>(R.id.video_view).requestFocus()
        showLoading()
        findViewById<WebView>(R.id.instructions).visibility = GONE
        findViewById<LinearLayout>(R.id.dot_container).visibility = GONE
    }

    /**
     * Marks the exercise being left as finished, even when the tapped row is the current one; no
     * analytics event is sent.
     */
    private fun onExerciseClick(index: Int) {
        finishedExercises[currentExerciseIndex] = true
        currentExerciseIndex = index
        loadCurrentExercise()
    }

    /**
     * Must be called before the analytics and workout-end callbacks take effect.
     */
    fun setCallbacks(onBackClickListener: () -> Unit,
                     onSendAnalytics: (eventName: String, rowId: String, exerciseName: String) -> Unit,
                     onSendWorkoutEndedAnalytics: (rating: Int, selfRating: Float, durationTimestamp: Long, endTimestamp: Long) -> Unit,
                     onWorkoutEnded: (fulfilledExercises: Int, exerciseCount: Int, startTimestamp: Long, endTimestamp: Long, currentExerciseIndex: Int, currentExerciseTop: Int, finishedExercises: List<Boolean>, startDateTime: LocalDateTime, nowDateTimeUTC: LocalDateTime) -> Unit) {
        this.onBackClickListener = onBackClickListener
        this.onSendAnalytics = onSendAnalytics
        this.onSendWorkoutEndedAnalytics = onSendWorkoutEndedAnalytics
        this.onWorkoutEnded = onWorkoutEnded

    }

    /**
     * _duration is in seconds. When _finishedExercises is given it replaces the false-filled list
     * outright, and its size must match the exercises, since each list row reads finishedExercises
     * at its index.
     */
    fun setExercises(_exercises: List<ContentExerciseDetails>, _duration: Int, _currentExerciseIndex: Int, _scrollTo: Int, _finishedExercises: List<Boolean>?) {
        exercises = _exercises
        durationMillis = _duration * 1000
        currentExerciseIndex = _currentExerciseIndex
        finishedExercises.clear()
        for (i in 0 until exercises.size) {
            finishedExercises.add(false)
        }
        if (_finishedExercises != null)
            finishedExercises = _finishedExercises as MutableList<Boolean>
        isPlaying = true
        loadCurrentExercise()
        // Posted so the scroll runs after this call returns, once the list rebuilt by
        // loadCurrentExercise can be laid out.
        findViewById<ScrollView>(R.id.scroll_exercises).post {
            findViewById<ScrollView>(R.id.scroll_exercises).scrollTo(0, _scrollTo)
        }
    }

    /**
     * Counts only ExerciseItemView children and skips group titles. For children [title, item,
     * item, title, item], index 2 returns the top of the fifth child. Returns 0 when no row
     * matches.
     */
    private fun getExerciseTop(exerciseIndex: Int): Int {
        var groupIndex = -1 //index no incluyendo el separador solo ejercicios
        for (i in 0 until findViewById<LinearLayout>(R.id.list_exercises).childCount) {
            if (findViewById<LinearLayout>(R.id.list_exercises).getChildAt(i) !is ExerciseItemView)
                continue
            groupIndex++

            if (exerciseIndex == groupIndex) {
                return findViewById<LinearLayout>(R.id.list_exercises).getChildAt(i).top
            }
        }
        return 0
    }

    /**
     * Runs for each child added to this layout; the video and scroll listeners are set from here.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        // Once the stream is prepared, the overlay shows playing, the video starts and a started
        // event is sent.
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener { mediaPlayer ->
            showPlaying()
            mediaPlayer.start()

            sendAnalytics("content_exercise_started", exercises[currentExerciseIndex])
        }
        // On completion the exercise is marked finished and the view waits in the paused state;
        // nothing advances automatically.
        findViewById<VideoView>(R.id.video_view).setOnCompletionListener {
            finishedExercises[currentExerciseIndex] = true
            sendAnalytics("content_exercise_finished", exercises[currentExerciseIndex])

            showPaused()
        }

        findViewById<HorizontalScrollView>(R.id.scroll_view).viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {

                scrollX = findViewById<HorizontalScrollView>(R.id.scroll_view).scrollX
                // snap the header pager to the nearest page in the scroll direction
                if (previousScrollX > scrollX && scrollX < screenWidth * 4 / 5) {
                    // With screenWidth 1080, moving left to below 864 snaps back to 0, and moving
                    // right past 216 snaps to 1080. Each 30 ms animation itself raises further
                    // scroll callbacks.
                    val objectAnimator = ObjectAnimator.ofInt(findViewById<HorizontalScrollView>(R.id.scroll_view), "scrollX", 0)
                    objectAnimator.duration = 30
                    objectAnimator.start()
                }
                if (previousScrollX < scrollX && scrollX > screenWidth / 5) {
                    val objectAnimator = ObjectAnimator.ofInt(findViewById<HorizontalScrollView>(R.id.scroll_view), "scrollX", screenWidth)
                    objectAnimator.duration = 30
                    objectAnimator.start()
                }
                previousScrollX = scrollX

                // The page dots swap at half the width, for example at 540 for a width of 1080.
                if (scrollX > screenWidth / 2) {
                    findViewById<ImageView>(R.id.dot_white).visibility = View.GONE
                    findViewById<ImageView>(R.id.dot_black).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.dot_white).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.dot_black).visibility = View.GONE
                }

            }

        })

    }


}
