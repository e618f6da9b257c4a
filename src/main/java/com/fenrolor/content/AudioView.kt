/*
 * Plays one audio item with a thumbnail, title, seek bar and controls that hide after a delay.
 * setContentAudio binds text and image and enters LOADING_AUDIO, which prepares the player
 * asynchronously. The prepared callback sets the seek range, starts a 200 ms position refresh,
 * creates the hide runnable and switches to PLAY. Completion or the back button calls the
 * registered listener, and detaching releases the player and clears both handlers.
 */
package com.fenrolor.content

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.fenrolor.content.models.ContentAudio
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.from
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.view_audio.*

class AudioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {

    private lateinit var contentAudio: ContentAudio

    // Optional: notifyBackClicked checks isInitialized, so an unset listener makes back and
    // completion do nothing.
    private lateinit var onBackClickListener: () -> Unit

    private var mediaPlayer = MediaPlayer()
    // Handler() binds to the looper of the constructing thread, so runnables posted here run on
    // the thread that built the view.
    private val playerHandler: Handler = Handler()
    private lateinit var playerRunnable: Runnable
    // True while the user drags the seek bar; the refresh loop then skips updates so it does not
    // overwrite the thumb position.
    private var seeking = false

    private val controlsHandler: Handler = Handler()
    private lateinit var playerControlsRunnable: Runnable

    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>

    init {
        inflate(context, R.layout.view_audio, this)

        btn_play.setOnClickListener { startPlayback() }
        btn_pause.setOnClickListener { pausePlayback() }
        btn_back.setOnClickListener { notifyBackClicked(btn_back) }
        bottomSheetBehavior = from<RelativeLayout>(relativeLayoutMediaInfo)
        imageView.setOnClickListener {
            // Only a playing player reacts to taps, so taps on a paused or loading screen are
            // ignored.
            if (mediaPlayer.isPlaying()) {
                showPlayerControls()
            }
        }
    }

    private fun notifyBackClicked(view: View) {
        if (this::onBackClickListener.isInitialized) {
            onBackClickListener.invoke()
        }
    }

    private fun startPlayback() {
        setPlayerState(State.PLAY)
    }

    private fun pausePlayback() {
        setPlayerState(State.PAUSE)
    }

    private fun cancelHideControls() {
        // A null token removes every pending callback on this handler, including the queued hide.
        controlsHandler!!.removeCallbacksAndMessages(null)
    }

    private fun showPlayerControls() {
        btn_pause.visibility = View.VISIBLE
        btn_back.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        cancelHideControls()
        // Each show restarts the 2000 ms countdown, so controls hide 2 s after the last tap or
        // seek.
        controlsHandler!!.postDelayed(playerControlsRunnable, 2000)
    }

    private fun scheduleHideControls() {
        playerControlsRunnable = Runnable {
            btn_pause.visibility = View.GONE
            btn_back.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun formatDuration(durationSec: Int): String {
        // For example, 3725 s gives 1 h 2 min 5 s and uses the hours format, while 125 s gives 2
        // min 5 s and uses the minutes format.
        val hours = durationSec / 3600
        val minutes = (durationSec % 3600) / 60
        val seconds = durationSec % 60

        return if (hours > 0) {
            String.format(context.getString(R.string.time_hours_minutes_seconds_format, hours, minutes, seconds))
        } else {
            String.format(context.getString(R.string.time_minutes_seconds_format, minutes, seconds))
        }
    }

    private fun schedulePlaybackUpdates() {
        // Refreshes the position label and seek bar every 200 ms while not seeking
        playerRunnable = Runnable {
            if (!seeking) {
                // currentPosition is in milliseconds; the label shows whole seconds, while the
                // seek bar takes the raw value to match a max set to the duration.
                textViewTrackCurrent.text = formatDuration(mediaPlayer!!.currentPosition / 1000)
                seekBar.progress = mediaPlayer!!.currentPosition
            }

            // The runnable reposts itself, so the loop keeps running until callbacks on
            // playerHandler are removed.
            playerHandler!!.postDelayed(playerRunnable, 200)
        }

        // Clearing first keeps only one refresh loop alive if this is called again.
        playerHandler!!.removeCallbacksAndMessages(null)
        playerHandler!!.post(playerRunnable)
    }

    override fun onDetachedFromWindow() {
        mediaPlayer.stop()
        mediaPlayer.release()
        // Clearing both handlers stops queued runnables from touching the released player or the
        // detached views.
        playerHandler!!.removeCallbacksAndMessages(null)
        controlsHandler!!.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private fun setPlayerState(state: State) {
        when (state) {
            State.LOADING_AUDIO -> {
                btn_pause.visibility = View.GONE
                btn_play.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                seekBar.isEnabled = false
                prepareMedia()
            }
            State.PLAY -> {
                btn_pause.visibility = View.VISIBLE
                btn_play.visibility = View.GONE
                progressBar.visibility = View.GONE
                seekBar.isEnabled = true
                mediaPlayer.start()
                showPlayerControls()
            }
            State.PAUSE -> {
                btn_back.visibility = View.VISIBLE
                btn_pause.visibility = View.GONE
                btn_play.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                seekBar.isEnabled = true
                mediaPlayer.pause()
                // Cancelling the pending hide keeps the back button shown above visible while
                // paused.
                cancelHideControls()
            }
        }
    }

    private fun prepareMedia() {
        mediaPlayer!!.setDataSource(contentAudio.url_audio)
        mediaPlayer.prepareAsync()

        mediaPlayer.setOnPreparedListener {
            // The seek bar range is in milliseconds, the same unit that seekTo and currentPosition
            // use.
            seekBar.max = mediaPlayer.duration
            textViewTrackLength.text = formatDuration(mediaPlayer.duration / 1000)

            schedulePlaybackUpdates()
            // This must run before PLAY, because showPlayerControls posts playerControlsRunnable,
            // which is a lateinit assigned here.
            scheduleHideControls()
            setPlayerState(State.PLAY)
        }

        // Finishing the track behaves like pressing back.
        mediaPlayer.setOnCompletionListener { notifyBackClicked(btn_back) }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Updates set by the refresh loop arrive with fromUser false and are ignored here.
                if (fromUser) {
                    seeking = true
                    textViewTrackCurrent.text = formatDuration(seekBar.progress / 1000)
                    cancelHideControls()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // The seek is applied only on release, so dragging updates just the label.
                mediaPlayer.seekTo(seekBar.progress)
                if (mediaPlayer.isPlaying()) {
                    showPlayerControls()
                }
            }
        })
    }

    private fun bindContent() {
        textViewTitle.text = contentAudio.title
        textViewSubtitle.text = contentAudio.short
        Picasso.get()
                .load(contentAudio.url_thumb)
                .fit()
               .centerCrop()
               .placeholder(R.drawable.loading)
               .error(R.drawable.loading)
               .into(imageView)
        // The loading state hides play and pause and disables seeking until the prepared callback
        // switches to PLAY.
        setPlayerState(State.LOADING_AUDIO)
    }

    fun setClickListeners(onBackClickListener : () -> Unit) {
        this.onBackClickListener = onBackClickListener
    }

    fun setContentAudio(contentAudio: ContentAudio) {
        this.contentAudio = contentAudio
        bindContent()
    }

    enum class State {
        LOADING_AUDIO,
        PLAY,
        PAUSE
    }
}
