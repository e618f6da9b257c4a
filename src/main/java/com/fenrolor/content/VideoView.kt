/*
 * Shows one video as a card, with thumbnail, text fields, like toggle and a start button, and
 * passes clicks out to callbacks as the video's id. The constructor inflates the layout, sizes the
 * background from the screen width and wires the back button. setListeners stores the callbacks
 * and bindVideo fills the views and attaches the start and like handlers. Every view lookup goes
 * through findCachedView, which keeps each found view by id.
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
import android.widget.TextView
import com.fenrolor.content.models.ContentVideo
import com.squareup.picasso.Picasso

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var onBackClickListener: (() -> Unit)? = null
    private var onStartVideoClickListener: ((videoId: String) -> Unit)? = null
    private var onLikeClickListener: ((videoId: String, like: Boolean) -> Unit)? = null

    /**
     * Keyed by view id, so each findViewById runs once per id and later calls reuse the stored
     * view.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The start and like handlers that read this are only attached in bindVideo, after it has been
     * set.
     */
    private lateinit var video: ContentVideo
    private var screenWidth: Int = 0

    init {
        inflate(context, R.layout.view_video, this)
        // Width in pixels of the default display, taken from its metrics.
        screenWidth = with(DisplayMetrics()) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(this)
            widthPixels
        }

        // Integer math gives a 4:5 area, e.g. a 1080 px wide screen gets a 1350 px tall
        // background.
        findCachedView(R.id.background_view).layoutParams.height = screenWidth * 5 / 4
        findCachedView(R.id.background_view ).layoutParams.width = screenWidth

        // Wired here and not in bindVideo, since going back needs no video.
        findCachedView(R.id.back).setOnClickListener {
            notifyBackClicked(findCachedView(R.id.back))
        }
    }

    private fun notifyBackClicked(v: View) {
        onBackClickListener?.invoke()
    }

    private fun notifyLikeClicked(v: View, liked: Boolean) {
        onLikeClickListener?.invoke(video.id, liked)
    }

    private fun notifyStartVideoClicked(v: View) {
        onStartVideoClickListener?.invoke(video.id)
    }

    /**
     * Until this is called, clicks reach null callbacks and do nothing.
     */
    fun setListeners(onBackClickListener: () -> Unit,
                     onStartVideoClickListener: (videoId: String) -> Unit,
                     onLikeClickListener: (videoId: String, like: Boolean) -> Unit) {
        this.onBackClickListener = onBackClickListener
        this.onStartVideoClickListener = onStartVideoClickListener
        this.onLikeClickListener = onLikeClickListener
    }

    /**
     * Can be called again for another video; each call replaces the start and like handlers, so
     * they report the newest id.
     */
    fun bindVideo(video: ContentVideo, locked: Boolean) {
        this.video = video

        // A blank thumbnail skips loading, so the image keeps whatever it showed before.
        if (!this.video.url_thumb.isBlank()) {
            Picasso.get()
                    .load(this.video.url_thumb)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(findCachedView(R.id.image) as ImageView)
        }

        findCachedView(R.id.start).setOnClickListener {
            notifyStartVideoClicked(findCachedView(R.id.start))
        }

        // The hidden-state button asks to like (true); the liked button below asks to unlike
        // (false).
        findCachedView(R.id.not_liked).setOnClickListener {
            notifyLikeClicked(findCachedView(R.id.not_liked), true)
        }

        findCachedView(R.id.liked).setOnClickListener {
            notifyLikeClicked(findCachedView(R.id.liked), false)
        }

        with(findCachedView(R.id.title)) {
            this as TextView
            text = video.title
        }

        with(findCachedView(R.id.likes)) {
            this as TextView
            text =  video.likes
        }

        with(findCachedView(R.id.duration)) {
            this as TextView
            text = video.duration
        }

        with(findCachedView(R.id.type)) {
            this as TextView
            text = video.short
        }

        with(findCachedView(R.id.description)) {
            this as TextView
            text = video.description
        }

        // Exactly one of the two like buttons is shown, matching the user's current state.
        if (video.liked_by_user) {
            findCachedView(R.id.liked).visibility = View.VISIBLE
            findCachedView(R.id.not_liked).visibility = View.GONE
        } else {
            findCachedView(R.id.liked).visibility = View.GONE
            findCachedView(R.id.not_liked).visibility = View.VISIBLE
        }

        if (video.description.isBlank()) {
            findCachedView(R.id.description).visibility = View.GONE
        } else {
            findCachedView(R.id.description).visibility = View.VISIBLE
        }

        // Only the label changes; the click still reports this video's id to the start callback.
        if (locked) {
            (findCachedView(R.id.start) as Button).text = resources.getText(R.string.unlock_premium_content)
        }
    }

    fun findCachedView(i: Int) = viewCache.getOrPut(i) {
        this@VideoView.findViewById<View>(i)
    }
}
