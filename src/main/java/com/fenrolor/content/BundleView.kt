/*
 * Shows a content bundle as a header that swaps between a thumbnail image and an intro video, with
 * a like toggle, title, description and a grouped list of the bundle's items. The host passes
 * callbacks through setListeners, then calls setBundle to wire the header's click handlers and
 * render it, and setItems to rebuild the item list. showImageState and showVideoState switch the
 * header, while showingVideo and videoPaused record which state is shown and whether playback is
 * held. Going back or opening an item stops playback before the host callback runs.
 */
package com.fenrolor.content

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.content.cards.BundleItemView
import app.content.cards.ExerciseGroupTitleView
import com.fenrolor.content.models.ContentBundle
import com.fenrolor.content.models.ContentBundleItem
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.view_bundle.view.*

class BundleView : FrameLayout {
    private var bundle: ContentBundle? = null
    private var items: List<ContentBundleItem>? = null
    private var backClickListener: (() -> Unit)? = null
    private var startContentClickListener: ((id: String, type: String, title: String) -> Unit)? = null
    private var likeClickListener: ((id: String, like: Boolean) -> Unit)? = null

    // Read by updateBundleUI so that setting a new bundle keeps whichever header state is already
    // showing.
    private var showingVideo = false
    private var videoPaused = false
    private var locked = true
    private var screenWidth = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.view_bundle, this)
        // No bundle is set yet at this point, so the play button starts hidden.
        showImageState()

        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Backgrounds span the screen width with a 4:5 aspect ratio
        screenWidth = displayMetrics.widthPixels
        // Integer math, so a 1080 px wide screen gives 1080 * 5 / 4 = 1350 px of height.
        background_view.layoutParams.height = screenWidth * 5 / 4
        background_view.layoutParams.width = screenWidth

        video_background_view.layoutParams.height = screenWidth * 5 / 4
        video_background_view.layoutParams.width = screenWidth

        back.setOnClickListener(::onBackClick)
    }

    // The play button appears only when a bundle is set and its url_intro is not an empty string.
    private fun showImageState() {
        showingVideo = false
        image.visibility = View.VISIBLE
        btn_play.visibility = View.GONE
        if (bundle != null)
            if (bundle!!.url_intro != "")
                btn_play.visibility = View.VISIBLE
        btn_resume.visibility = View.GONE
        video_overlay.visibility = View.VISIBLE
        video_background_view.visibility = View.GONE
        spinner.visibility = View.GONE
    }

    // The spinner is hidden here, and startVideo turns it back on right after calling this.
    private fun showVideoState() {
        showingVideo = true
        image.visibility = View.GONE
        btn_play.visibility = View.GONE
        if (videoPaused) {
            btn_resume.visibility = View.VISIBLE
        } else {
            btn_resume.visibility = View.GONE
        }
        video_overlay.visibility = View.GONE
        video_background_view.visibility = View.VISIBLE
        spinner.visibility = View.GONE
    }

    // videoPaused is left true, so the resume button would show if the video state were entered
    // again without going through startVideo.
    private fun stopVideo() {
        video_view.stopPlayback()
        videoPaused = true
        showImageState()
    }

    // A group title is added each time an item's group differs from the previous item's, so groups
    // A, A, B, A produce titles A, B, A rather than merging the two A runs. If setItems has not
    // run, items is null and the list is left empty.
    private fun updateItemsUI() {
        list_items.removeAllViews()

        var lastGroupName = ""

        items.orEmpty().forEach { item ->
            if (lastGroupName != item.group) {
                lastGroupName = item.group
                list_items.addView(ExerciseGroupTitleView(context, item.group, item.group_subtitle))
            }

            list_items.addView(BundleItemView(context, item, ::onItemClick, locked))
        }
    }

    private fun updateBundleUI() {
        // Relies on bundle being non-null, which holds because setBundle assigns it just before
        // calling this.
        with(bundle!!) {
            // With a blank thumbnail URL no load is started, so the image view keeps whatever it
            // showed before.
            if (!url_thumb.isBlank()) {
                Picasso.get().load(url_thumb).fit().centerCrop().placeholder(R.drawable.loading).error(R.drawable.loading)
                    .into(image)
            }
            // The qualifier is needed because inside with(bundle) a bare title or description
            // would resolve to the bundle's own properties.
            this@BundleView.title.text = this.title
            this@BundleView.description.text = this.description

            if (liked_by_user) {
                not_liked.visibility = View.GONE
                liked.visibility = View.VISIBLE
            } else {
                not_liked.visibility = View.VISIBLE
                liked.visibility = View.GONE
            }

            // Calling showImageState again also re-checks the play button against the new bundle's
            // url_intro.
            if (showingVideo) showVideoState()
            else showImageState()
        }
    }

    private fun onBackClick(view: View) {
        invokeBackClick(back)
    }

    private fun onItemClick(id: String, type: String, title: String) {
        invokeStartContent(id, type, title)
    }

    private fun invokeBackClick(v: View?) {
        // Playback is stopped only when a callback is registered, so before setListeners a back
        // tap does nothing at all.
        if (backClickListener != null) {
            stopVideo()
            backClickListener?.invoke()
        }
    }

    private fun invokeStartContent(id: String, type: String, title: String) {
        if (startContentClickListener != null) {
            stopVideo()
            startContentClickListener?.invoke(id, type, title)
        }
    }

    private fun invokeLikeClick(v: View?, like: Boolean) {
        // The liked and not_liked views are not flipped here; they change only when a bundle is
        // set again through setBundle.
        bundle?.let { likeClickListener?.invoke(it.id, like) }
    }

    // stopPlayback clears any earlier video before the new path is loaded, and the spinner stays
    // up until onVideoPrepared hides it and starts playback.
    private fun startVideo() {
        videoPaused = false
        showVideoState()
        spinner.visibility = View.VISIBLE
        video_view.stopPlayback()
        video_view.setVideoPath(bundle!!.url_intro)
        video_view.requestFocus()
    }

    private fun resumeIfNotPlaying() {
        if (!video_view.isPlaying)
            resumeVideo()
    }

    private fun pauseIfPlaying() {
        if (video_view.isPlaying)
            pauseVideo()
    }

    // Registered as the prepared listener in onViewAdded, so playback begins only once the video
    // is ready.
    private fun onVideoPrepared(p: MediaPlayer) {
        spinner.visibility = View.GONE
        p.start()
    }

    private fun onVideoCompleted(p: MediaPlayer) {
        stopVideo()
    }

    // Pausing and resuming change only the resume button, not the header state, so the video view
    // stays visible while paused.
    private fun pauseVideo() {
        video_view.pause()
        videoPaused = true
        btn_resume.visibility = View.VISIBLE
    }

    private fun resumeVideo() {
        video_view.start()
        videoPaused = false
        btn_resume.visibility = View.GONE
    }


    private fun onNotLikedClick(view: View) {
        invokeLikeClick(not_liked, true)
    }

    private fun onLikedClick(view: View) {
        invokeLikeClick(liked, false)
    }

    private fun onPlayClick(view: View) {
        startVideo()
    }

    private fun onResumeButtonClick(view: View) {
        resumeIfNotPlaying()
    }

    // A tap on the video only pauses it; playback continues only through the resume button.
    private fun onVideoClick(view: View) {
        pauseIfPlaying()
    }

    fun setItems(_items: List<ContentBundleItem>, _locked: Boolean) {
        items = _items
        locked = _locked
        updateItemsUI()
    }

    fun setListeners(
        onBackClickListener: () -> Unit,
        onStartContentClickListener: (id: String, type: String, title: String) -> Unit,
        onLikeClickListener: (id: String, like: Boolean) -> Unit
    ) {
        backClickListener = onBackClickListener
        startContentClickListener = onStartContentClickListener
        likeClickListener = onLikeClickListener
    }

    // Runs for each child added, including the layout inflated in the constructor, so the prepared
    // and completion listeners are set again on each addition.
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        video_view.setOnPreparedListener { p -> onVideoPrepared(p) }
        video_view.setOnCompletionListener { p -> onVideoCompleted(p) }
    }

    // The header's click handlers are attached only here, so the play, resume and like buttons do
    // nothing until a bundle has been set.
    fun setBundle(_bundle: ContentBundle) {
        bundle = _bundle

        not_liked.setOnClickListener(::onNotLikedClick)
        liked.setOnClickListener(::onLikedClick)
        btn_play.setOnClickListener(::onPlayClick)
        btn_resume.setOnClickListener(::onResumeButtonClick)
        video_view.setOnClickListener(::onVideoClick)

        updateBundleUI()
    }
}
