/*
 * Screen for one video: it inflates a layout whose inner video_view renders the content and
 * reports back, start and like clicks. While attached it keeps a subscription to
 * VideoModel.getVideoData and caches the latest ContentVideo, which the click handlers read to log
 * analytics and build navigation requests. It performs no navigation itself but emits
 * NavigationKey values through navigationKey().
 */
package com.fenrolor.cacao.content.video

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.models.ContentVideo
import kotlinx.android.synthetic.main.view_black_navbar_2.view.*
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers

/**
 * locked decides whether starting playback navigates to PLAY or to SUBSCRIPTION.
 */
class VideoView @JvmOverloads constructor(
        context: Context,
        val video_id: String,
        val locked: Boolean,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Holds the data subscription, cleared on detach and refilled on each attach.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * PublishSubject keeps no history, so keys emitted before anyone subscribes are dropped.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val model = com.fenrolor.cacao.content.video.VideoModel(context)

    /**
     * Null until the first emission, and the click handlers skip analytics and navigation while it
     * is null.
     */
    private var video: ContentVideo? = null

//-----------------------------------------------------------------------------------------------

    init {
        View.inflate(context, R.layout.view_black_navbar_2, this)
        // Must run after inflate, since video_view is looked up in the inflated layout.
        video_view.setListeners(
                onBackClickListener = { onBackClicked() },
                onStartVideoClickListener = { onStartVideoClicked(it) },
                onLikeClickListener = { videoId, like -> onLikeClicked(videoId, like) }
        )
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return this.navigationSubject
    }

//-----------------------------------------------------------------------------------------------

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += subscribeToVideo(video_id)
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

//-----------------------------------------------------------------------------------------------

    private fun subscribeToVideo(videoId: String): Subscription {
        // observeOn moves delivery to the main thread because bindVideo touches views; an error is
        // logged and ends the stream, so no further updates arrive until the view is reattached.
        return model.getVideoData(videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { bindVideo(it) },
                        { ErrorLogger.unhandledException(it) }
                )
    }

    private fun bindVideo(video: ContentVideo) {
        this.video = video
        video_view.bindVideo(video, locked)
    }

    private fun onBackClicked() {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun onLikeClicked(videoId: String, liked: Boolean) {
        // The like is written before the null check, so it is sent even if no video has loaded;
        // only the analytics event depends on the cache.
        model.likeVideo(videoId, liked)

        if (video == null) return
        
        val bundle = Bundle()
        bundle.putString("content_id", video!!.id)
        bundle.putString("short", video!!.short)
        bundle.putString("title", video!!.title)
        bundle.putBoolean("liked", liked)
        AnalyticsTracker.getInstance(context).trackEvent("content_liked", bundle)
    }

    private fun onStartVideoClicked(videoId: String) {
        if (video == null) return

        if (!locked) {

            val analyticsBundle = Bundle()
            analyticsBundle.putString("content_id", video!!.id)
            analyticsBundle.putString("short", video!!.short)
            analyticsBundle.putString("title", video!!.title)
            AnalyticsTracker.getInstance(context).trackScreen("content_video", analyticsBundle)

            val startedBundle = Bundle()
            startedBundle.putString("content_id", video!!.id)
            startedBundle.putString("short", video!!.short)
            startedBundle.putString("title", video!!.title)
            startedBundle.putString("origin", "button")
            AnalyticsTracker.getInstance(context).trackEvent("content_video_started", startedBundle)

            val url = video!!.url_hls
            val contentId = video!!.id
            val title = video!!.title

            // The dialog is requested when either type is present, e.g. a meditation with no
            // activity type still shows it.
            val showConfirmation = video!!.meditation_type != null || video!!.activity_type != null

            val params = NavParamsVideo(url, contentId, title, showConfirmation)
            navigationSubject.onNext(NavigationKey.Forward("PLAY", params))
        } else {
            // Locked content sends a forward key without params to the subscription flow.
            navigationSubject.onNext(NavigationKey.Forward("SUBSCRIPTION"))
        }
    }

}
