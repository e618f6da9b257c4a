/*
 * Shows one content bundle and its items in an inflated layout, and turns taps on them into
 * navigation keys and analytics events. Attaching to a window starts two repository streams whose
 * results are applied on the main thread, one to the bundle header and one to the item list;
 * detaching clears both. Clicks come back through the three callbacks registered at construction.
 * Each navigation request is pushed to a subject that a host observes through navigationKey(). The
 * locked flag is fixed at construction and decides whether a tile opens content or sends the user
 * to the subscription screen.
 */
package com.fenrolor.cacao.content.bundle

import com.fenrolor.cacao.content.ArticleParams
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.data.model.WeblinkIdentity
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.models.ContentBundle
import com.fenrolor.content.models.ContentBundleItem
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import com.fenrolor.content.BundleView as ContentBundleView

class BundleView @JvmOverloads constructor(
    context: Context,
    val bundle_id: String,
    val locked: Boolean,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Holds the load subscriptions. clear() in onDetachedFromWindow unsubscribes them but leaves
     * the container usable, so a later reattach can add new ones.
     */
    private var subscriptions = CompositeSubscription()
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()
    private val model = BundleRepository(context)
    /**
     * Latest bundle from loadBundle. It stays null until the first emission, and onLikeClicked
     * sends no analytics while it is null.
     */
    private var bundle: ContentBundle? = null

    init {
        View.inflate(context, R.layout.bundle_view, this)
        with(findViewById<ContentBundleView>(R.id.bundle_view)) {
            // Registers the back, tile and like handlers once, for the life of this view.
            setListeners(::onBackClicked, ::onContentClicked, ::onLikeClicked)
        }
    }

    /**
     * Hosts subscribe here. A PublishSubject replays nothing, so keys emitted before a host
     * subscribes are lost.
     */
    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both loads start on every attach, so a view that is reattached after a detach loads its
        // data again.
        subscriptions += loadBundle(bundle_id)
        subscriptions += loadBundleItems(bundle_id)
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun loadBundle(bundleId: String): Subscription =
        model.observeBundle(bundleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::applyBundle,
                ErrorLogger::unhandledException
            )

    private fun applyBundle(bundle: ContentBundle) {
        this.bundle = bundle
        findViewById<ContentBundleView>(R.id.bundle_view).setBundle(bundle)
    }

    private fun loadBundleItems(bundleId: String): Subscription =
        model.observeBundleItems(bundleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::applyBundleItems,
                ErrorLogger::unhandledException
            )

    private fun applyBundleItems(items: List<ContentBundleItem>) {
        findViewById<ContentBundleView>(R.id.bundle_view)
            .setItems(items, locked)
    }

    private fun onBackClicked() {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun onContentClicked(contentId: String, contentType: String, contentTitle: String) {
        // Every tap is logged, whether or not the tile is locked and whether or not its type
        // matches a branch below.
        logTileSelected(contentId, contentType, contentTitle)
        // When unlocked, the branch whose ContentType matches contentType runs. For example, a
        // VIDEO tile calls markProgramCompleted with the current time and emits Forward("VIDEO",
        // contentId). A type that matches no branch emits nothing.
        if (!locked && ContentType.PROGRAM.type == contentType) {
            logContentEvent(contentId, contentTitle, "content_program")
            navigationSubject.onNext(NavigationKey.Forward("PROGRAM", contentId))
        }
        if (!locked && ContentType.VIDEO.type == contentType) {
            model.markProgramCompleted(contentId, System.currentTimeMillis())
            navigationSubject.onNext(NavigationKey.Forward("VIDEO", contentId))
        }
        if (!locked && ContentType.AUDIO.type == contentType) {
            model.markProgramCompleted(contentId, System.currentTimeMillis())
            navigationSubject.onNext(NavigationKey.Forward("AUDIO", contentId))
        }
        if (!locked && ContentType.WEBLINK.type == contentType) {
            // The weblink lookup takes one value, so only the first emitted value opens an
            // article.
            model.observeWeblink(contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(
                    { openWeblinkArticle(contentId, contentTitle, it) },
                    ErrorLogger::unhandledException
                )
        }
        // A locked bundle routes any tap, whatever its type, to the subscription screen.
        if (locked) {
            navigationSubject.onNext(NavigationKey.Forward("SUBSCRIPTION"))
        }
    }

    private fun openWeblinkArticle(contentId: String, contentTitle: String, weblink: WeblinkIdentity) {
        model.markProgramCompleted(contentId, System.currentTimeMillis())
        val url = weblink.value?.url ?: ""
        navigationSubject.onNext(NavigationKey.Forward("ARTICLE", ArticleParams(url, contentId, contentTitle)))
    }

    private fun onLikeClicked(contentId: String, liked: Boolean) {
        model.setLiked(contentId, liked)
        // The like is stored for contentId, but the analytics event describes the bundle by its id
        // and title. The event is skipped until the bundle has loaded.
        bundle?.let { bundle ->
            val eventParams = Bundle()
            eventParams.putString("content_id", bundle.id)
            eventParams.putString("short", "not set")
            eventParams.putString("title", bundle.title)
            eventParams.putString("type", "bundle")
            eventParams.putBoolean("liked", liked)
            AnalyticsTracker.getInstance(context)
                .trackEvent("content_liked", eventParams)
        }
    }

    private fun logContentEvent(contentId: String, contentTitle: String, screen: String) {
        val eventParams = Bundle()
        eventParams.putString("content_id", contentId)
        eventParams.putString("short", "not set")
        eventParams.putString("title", contentTitle)
        eventParams.putBoolean("is_free", true)
        AnalyticsTracker.getInstance(context)
            .trackScreen(screen, eventParams)
    }

    private fun logTileSelected(contentId: String, contentType: String, contentTitle: String) {
        val eventParams = Bundle()
        eventParams.putString("category", "not set")
        eventParams.putString("section", "not set")
        eventParams.putString("content_id", contentId)
        eventParams.putString("short", "not set")
        eventParams.putString("title", contentTitle)
        eventParams.putString("type", contentType)
        AnalyticsTracker.getInstance(context)
            .trackEvent("content_tile_selected", eventParams)
    }
}
