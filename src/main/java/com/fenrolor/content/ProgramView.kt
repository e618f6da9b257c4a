/*
 * Shows one program's detail screen: a header that switches between a poster image and an intro
 * video, the program's metadata and like state, and a list of exercise cards grouped by title.
 * Callers pass the program to setProgram, which wires the click handlers and then binds the data,
 * pass the list to setProgramExercises, and register callbacks through setClickListeners. The
 * flags videoShown and videoPaused decide which header controls showPoster and showVideo reveal,
 * and each video action updates them before changing visibility. Child views are fetched through
 * findCachedView, which keeps each found view in viewCache.
 */
package com.fenrolor.content

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import com.fenrolor.content.models.ContentExercise
import com.fenrolor.content.models.ContentProgramDetails
import com.squareup.picasso.Picasso

import app.content.cards.ExerciseCardView
import app.content.cards.ExerciseGroupTitleView

open class ProgramView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Set only by setProgram; bindProgram, notifyLike, notifyStartExercises and startVideo read it
     * and would throw before then, which is why showPoster checks isInitialized first.
     */
    private lateinit var program: ContentProgramDetails
    /**
     * Set by setProgramExercises; populateExercises iterates it.
     */
    private lateinit var exercises: List<ContentExercise>

    private var onBackClickListener: (() -> Unit)? = null
    private var onStartExercisesClickListener: ((programId: String) -> Unit)? = null
    private var onLikeClickListener: ((programId: String, liked: Boolean) -> Unit)? = null
    /**
     * True while the header shows the video area; bindProgram reads it to keep the current header
     * mode when the program is rebound.
     */
    private var videoShown: Boolean = false
    /**
     * Set by pauseVideo and stopVideo and cleared by startVideo and resumeVideo; showVideo shows
     * the resume button only while it is true.
     */
    private var videoPaused: Boolean = false
    private var screenWidth: Int = 0

    /**
     * Holds views already found by findCachedView, keyed by id; only non-null results are stored.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        View.inflate(context, R.layout.view_program, this)

        // Runs before any program is set, so the play button stays hidden here.
        showPoster()

        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Example: a 1080 px wide display gives header and video areas of 1080 by 1350 px (1080 *
        // 5 / 4).
        screenWidth = displayMetrics.widthPixels

        // Header and video areas use a 4:5 (width:height) aspect ratio
        (findCachedView(R.id.background_view) as RelativeLayout).layoutParams.height =
                screenWidth * 5 / 4

        (findCachedView(R.id.background_view) as RelativeLayout).layoutParams.width = screenWidth

        (findCachedView(R.id.video_background_view) as RelativeLayout).layoutParams.height =
                screenWidth * 5 / 4

        (findCachedView(R.id.video_background_view) as RelativeLayout).layoutParams.width =
                screenWidth

        (findCachedView(R.id.back) as ImageView).setOnClickListener { handleBackClick(findCachedView(R.id.back) as ImageView) }
    }

    /**
     * Switches the header to poster mode: image and overlay visible, video area, resume button and
     * spinner hidden. The play button appears only once a program is set whose url_intro is not
     * empty, so a program without an intro never offers playback.
     */
    private fun showPoster() {
        videoShown = false
        (findCachedView(R.id.image) as ImageView).visibility = View.VISIBLE
        (findCachedView(R.id.btn_play) as ImageView).visibility = View.GONE
        if (::program.isInitialized) {
            if (program.url_intro != "") {
                (findCachedView(R.id.btn_play) as ImageView).visibility = View.VISIBLE
            }
        }
        (findCachedView(R.id.btn_resume) as ImageView).visibility = View.GONE

        (findCachedView(R.id.video_overlay) as ImageView).visibility = View.VISIBLE

        (findCachedView(R.id.video_background_view) as RelativeLayout).visibility = View.GONE

        (findCachedView(R.id.spinner) as ProgressBar).visibility = View.GONE
    }

    /**
     * Switches the header to video mode and hides the spinner, so startVideo must show the spinner
     * after calling this.
     */
    private fun showVideo() {
        videoShown = true
        (findCachedView(R.id.image) as ImageView).visibility = View.GONE
        (findCachedView(R.id.btn_play) as ImageView).visibility = View.GONE
        if (videoPaused) {
            (findCachedView(R.id.btn_resume) as ImageView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.btn_resume) as ImageView).visibility = View.GONE
        }

        (findCachedView(R.id.video_overlay) as ImageView).visibility = View.GONE

        (findCachedView(R.id.video_background_view) as RelativeLayout).visibility = View.VISIBLE

        (findCachedView(R.id.spinner) as ProgressBar).visibility = View.GONE
    }

    /**
     * Ends playback and returns to the poster; runs on completion, on back and before starting the
     * exercises.
     */
    private fun stopVideo() {
        (findCachedView(R.id.video_view) as VideoView).stopPlayback()
        videoPaused = true
        showPoster()
    }

    /**
     * Replaces the stored list and rebuilds the cards at once.
     */
    fun setProgramExercises(_exercises: List<ContentExercise>) {
        exercises = _exercises

        populateExercises()
    }

    /**
     * Rebuilds the list from scratch, adding a group title before each exercise whose group
     * differs from the previous one. Groups are compared only with the neighbour, so groups A, A,
     * B, A produce titles A, B, A. Cards take the current locked value, so a call before
     * setProgram builds them as locked.
     */
    private fun populateExercises() {
        (findCachedView(R.id.list_exercises) as LinearLayout).removeAllViews()

        var lastGroup = ""
        for (exercise: ContentExercise in exercises) {
            if (lastGroup != exercise.group) {
                lastGroup = exercise.group
                (findCachedView(R.id.list_exercises) as LinearLayout).addView(
                    ExerciseGroupTitleView(
                        context,
                        exercise.group,
                        exercise.group_subtitle
                    )
                )
            }
            (findCachedView(R.id.list_exercises) as LinearLayout).addView(ExerciseCardView(context, exercise, locked))
        }
    }

    /**
     * Defaults to true and is replaced by bindProgram; cards already built keep the value they
     * were given.
     */
    private var locked: Boolean = true

    /**
     * Each callback stays null until this is called, and the back, start and like handlers do
     * nothing while theirs is null.
     */
    fun setClickListeners(
        _onBackClickListener: () -> Unit,
        _onStartExercisesClickListener: (programId: String) -> Unit,
        _onLikeClickListener: (programId: String, liked: Boolean) -> Unit
    ) {
        onBackClickListener = _onBackClickListener
        onStartExercisesClickListener = _onStartExercisesClickListener
        onLikeClickListener = _onLikeClickListener
    }

    /**
     * Copies the program's fields into the views, hides the muscle, equipment and description rows
     * when their text is empty, and picks the liked or not-liked icon from liked_by_user.
     */
    private fun bindProgram(locked: Boolean) {
        val _program = program

        // Blank urls skip loading; the same loading drawable serves as placeholder and on error.
        if (_program.url_thumb.isNotBlank()) {
            Picasso.get().load(_program.url_thumb).fit().centerCrop().placeholder(R.drawable.loading).error(R.drawable.loading)
                .into((findCachedView(R.id.image) as ImageView))
        }

        this.locked = locked

        (findCachedView(R.id.title) as TextView).text = _program.title
        (findCachedView(R.id.likes) as TextView).text = _program.likes
        (findCachedView(R.id.exercise_count) as TextView).text = _program.exercises.toString()
        (findCachedView(R.id.muscle_group) as TextView).text = _program.muscle_group
        (findCachedView(R.id.duration) as TextView).text = _program.duration
        (findCachedView(R.id.type) as TextView).text = _program.type
        (findCachedView(R.id.intensity) as TextView).text = _program.intensity
        (findCachedView(R.id.equipment) as TextView).text = _program.equipment
        val descriptionView = (findCachedView(R.id.description) as TextView)
        descriptionView.text = _program.description

        if (_program.liked_by_user) {
            (findCachedView(R.id.liked) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.not_liked) as ImageView).visibility = View.GONE
        } else {
            (findCachedView(R.id.liked) as ImageView).visibility = View.GONE
            (findCachedView(R.id.not_liked) as ImageView).visibility = View.VISIBLE
        }

        if (_program.muscle_group.isEmpty()) {
            (findCachedView(R.id.muscle_container) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedView(R.id.muscle_container) as LinearLayout).visibility = View.VISIBLE
        }

        if (_program.equipment.isEmpty()) {
            (findCachedView(R.id.equipment_container) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedView(R.id.equipment_container) as LinearLayout).visibility = View.VISIBLE
        }

        if (_program.description.isEmpty()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
        }

        // Keeps whichever header mode was active; showPoster also re-checks the play button now
        // that a program is set.
        if (videoShown) {
            showVideo()
        } else {
            showPoster()
        }

        // Only a locked bind changes the label; an unlocked bind leaves the button's current text.
        if (locked) {
            (findCachedView(R.id.start) as Button).text = resources.getText(R.string.unlock_premium_content)
        }
    }

    /**
     * Stops the video and calls back only when a back callback is set.
     */
    private fun handleBackClick(v: View) {
        onBackClickListener?.let {
            stopVideo()
            it.invoke()
        }
    }

    /**
     * Calling this again replaces the start, like, play, resume and video-tap handlers rather than
     * adding more, then rebinds.
     */
    fun setProgram(_program: ContentProgramDetails, _locked: Boolean) {
        program = _program
        (findCachedView(R.id.start) as Button).setOnClickListener {
            notifyStartExercises(
                (findCachedView(R.id.start) as Button)
            )
        }
        (findCachedView(R.id.not_liked) as ImageView).setOnClickListener {
            // The empty icon requests a like and the filled one an unlike; the icons themselves
            // change only on a later bind.
            notifyLike(
                (findCachedView(R.id.not_liked) as ImageView),
                true
            )
        }
        (findCachedView(R.id.liked) as ImageView).setOnClickListener {
            notifyLike(
                (findCachedView(R.id.liked) as ImageView),
                false
            )
        }
        (findCachedView(R.id.btn_play) as ImageView).setOnClickListener { startVideo() }
        (findCachedView(R.id.btn_resume) as ImageView).setOnClickListener { resumeIfPaused() }
        (findCachedView(R.id.video_view) as VideoView).setOnClickListener { pauseIfPlaying() }


        bindProgram(_locked)
    }

    private fun notifyLike(v: View, liked: Boolean) {
        onLikeClickListener?.invoke(program.id, liked)
    }

    /**
     * Clears videoPaused first so showVideo hides the resume button, then shows the spinner until
     * the prepared listener hides it; stopping before setting the path drops any earlier playback.
     */
    private fun startVideo() {
        videoPaused = false
        showVideo()
        (findCachedView(R.id.spinner) as ProgressBar).visibility = View.VISIBLE
        (findCachedView(R.id.video_view) as VideoView).stopPlayback()
        (findCachedView(R.id.video_view) as VideoView).setVideoPath(program.url_intro)
        (findCachedView(R.id.video_view) as VideoView).requestFocus()
    }

    /**
     * Sets the video's listeners each time a child is added, so they are in place after inflation.
     * Once prepared, the spinner hides and playback starts; on completion the header returns to
     * the poster.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        (findCachedView(R.id.video_view) as VideoView).setOnPreparedListener { mp ->
            (findCachedView(R.id.spinner) as ProgressBar).visibility = View.GONE
            mp.start()
        }

        (findCachedView(R.id.video_view) as VideoView).setOnCompletionListener {
            stopVideo()
        }
    }

    /**
     * Bound to the resume button; does nothing if the video is already playing.
     */
    private fun resumeIfPaused() {
        if (!(findCachedView(R.id.video_view) as VideoView).isPlaying) {
            resumeVideo()
        }
    }

    private fun notifyStartExercises(v: View) {
        onStartExercisesClickListener?.let {
            stopVideo()
            it.invoke(program.id)
        }
    }

    /**
     * Bound to taps on the video; only a playing video is paused.
     */
    private fun pauseIfPlaying() {
        if ((findCachedView(R.id.video_view) as VideoView).isPlaying) {
            pauseVideo()
        }
    }

    private fun pauseVideo() {
        (findCachedView(R.id.video_view) as VideoView).pause()
        videoPaused = true
        (findCachedView(R.id.btn_resume) as ImageView).visibility = View.VISIBLE
    }

    private fun resumeVideo() {
        (findCachedView(R.id.video_view) as VideoView).start()
        videoPaused = false
        (findCachedView(R.id.btn_resume) as ImageView).visibility = View.GONE
    }

    // Looks up a child view by id and caches it for later lookups
    fun findCachedView(id: Int): View? {
        // A missing id returns null and is not cached, so the next call searches again.
        return viewCache.getOrElse(id) {
            this.findViewById<View>(id)
                ?.also { viewCache[id] = it }
        }
    }
}
