/*
 * Shows one section of a content category as a screen with a toolbar title. On attach it combines
 * the user's subscription with the category from the repository, loads that section's content and
 * passes it to the section list on the main thread. Tile taps are logged to analytics and turned
 * into navigation keys pushed through a subject, which navigationKey merges with toolbar back
 * clicks. Loading is held in a composite subscription that is filled on attach and cleared on
 * detach, so it only runs while the view is attached.
 */
package com.fenrolor.cacao.content.section

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.ArticleParams
import com.fenrolor.cacao.content.home.ContentModel
import com.fenrolor.cacao.data.model.ContentCategory
import com.fenrolor.cacao.data.model.ContentSubscription
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.data.model.WeblinkIdentity
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.models.ContentCategoryData
import com.fenrolor.content.models.ContentItem
import kotlinx.android.synthetic.main.view_section_screen.view.*
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

class SectionView @JvmOverloads constructor(
    context: Context,
    category: String,
    @Suppress("MemberVisibilityCanBePrivate")
    val section: String,
    @Suppress("MemberVisibilityCanBePrivate")
    val title: String,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle),
    Navigable {

    @Suppress("MemberVisibilityCanBePrivate")
    val category = category

    private val repository = ContentModel(context)
    /**
     * A PublishSubject only delivers to current subscribers, so keys emitted before
     * navigationKey() is subscribed are dropped.
     */
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()
    /**
     * Holds only the section-loading subscription; the one-shot click lookups are not added here.
     */
    private val subscriptions = CompositeSubscription()

    init {
        View.inflate(context, R.layout.view_section_screen, this)

        // Every tile tap in the section list is routed to onContentItemClicked.
        section_view.setClickListeners(this::onContentItemClicked)

        title_view.text = title
    }

    /**
     * combineLatest emits again whenever either the subscription or the category changes.
     * switchMap then drops the previous section load, so an older result cannot overwrite a newer
     * one. An error is logged and ends this stream until the next attach.
     */
    private fun observeSection(category: String, section: String): Subscription =
        Observable.combineLatest(repository.observeSubscription(), repository.observeCategory(category),
            { subscription, category -> subscription to category })
            .switchMap { loadContent(this, section, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showData(this, it) }) { ErrorLogger.instance.logError(it) }

    /**
     * Each unlocked type gets its own action. A bundle navigates even when locked, passing the
     * locked flag along. Any other locked item triggers a subscription-count lookup instead. For
     * example, a locked VIDEO skips playback, and a count of 2 then emits SUBSCRIPTION with true.
     */
    private fun onContentItemClicked(item: ContentItem) {
        trackTileSelected(item)

        if (!item.locked && item.type == ContentType.PROGRAM.type) {
            trackContentOpened(item, "content_program")
            navigationSubject.onNext(NavigationKey.Forward("PROGRAM", NavParams(item.id, item.locked)))
        }

        if (!item.locked && item.type == ContentType.VIDEO.type) {
            // The item is marked completed with the current time in milliseconds before
            // navigating.
            repository.markCompleted(item.id, System.currentTimeMillis())
            navigationSubject.onNext(NavigationKey.Forward("VIDEO", NavParams(item.id, item.locked)))
        }

        if (!item.locked && item.type == ContentType.AUDIO.type) {
            repository.markCompleted(item.id, System.currentTimeMillis())
            // Unlike the other keys, audio passes the bare id rather than NavParams.
            navigationSubject.onNext(NavigationKey.Forward("AUDIO", item.id))
        }

        if (!item.locked && item.type == ContentType.WEBLINK.type) {
            // The weblink is looked up first; take(1) ends the lookup after the first value, which
            // opens the article.
            repository.observeWeblink(item.id)
                .observeOn(AndroidSchedulers.mainThread()).take(1)
                .subscribe({ openWeblink(this, item, it) }) { ErrorLogger.instance.logError(it) }
        }

        if (item.type == ContentType.BUNDLE.type) {
            trackContentOpened(item, "content_bundle")
            navigationSubject.onNext(NavigationKey.Forward("BUNDLE", NavParams(item.id, item.locked)))
        } else if (item.locked) {
            observeSubscriptionCount()
        }
    }

    // Emits a subscription navigation key telling whether the user has at least one subscription
    private fun observeSubscriptionCount() {
        // take(1) makes this a single lookup, so each locked tap emits at most one SUBSCRIPTION
        // key.
        repository.observeSpringAndLeafCount()
            .observeOn(AndroidSchedulers.mainThread()).take(1)
            .subscribe({ emitSubscriptionState(this, it) }, { ErrorLogger.instance.logError(it) })
    }

    private fun trackContentOpened(item: ContentItem, screen: String) {
        val extras = Bundle().apply {
            putString("content_id", item.id)
            putString("short", item.short_info)
            putString("title", item.title)
            putBoolean("is_free", item.free)
        }
        AnalyticsTracker.getInstance(context).trackScreen(screen, extras)
    }

    private fun trackTileSelected(item: ContentItem) {
        val extras = Bundle().apply {
            putString("category", item.category)
            putString("section", item.section)
            putString("content_id", item.id)
            putString("short", item.short_info)
            putString("title", item.title)
            putString("type", item.type)
        }
        AnalyticsTracker.getInstance(context).trackEvent("content_tile_selected", extras)
    }

    /**
     * Toolbar navigation clicks become Back keys, interleaved with whatever the click handlers
     * emit.
     */
    override fun navigationKey(): Observable<NavigationKey> =
        Observable.merge(
            RxToolbar.navigationClicks(toolbar).map { NavigationKey.Back() },
            navigationSubject
        )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loading starts only once the view is attached.
        subscriptions += observeSection(category, section)
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes but keeps the composite usable, so a later reattach can add a fresh
        // subscription.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Helpers take the view explicitly and reach its private repository, subject and section list.
     */
    companion object {
        private fun loadContent(
            view: SectionView,
            section: String,
            data: Pair<ContentSubscription?, ContentCategory>
        ) =
            view.repository.observeCategorySections(data.first?.isActive ?: false, data.second, section)

        private fun showData(view: SectionView, data: ContentCategoryData) {
            view.section_view.setData(data)
        }

        private fun openWeblink(view: SectionView, item: ContentItem, weblink: WeblinkIdentity) {
            view.repository.markCompleted(item.id, System.currentTimeMillis())
            view.navigationSubject.onNext(
                NavigationKey.Forward("ARTICLE", ArticleParams(weblink.value?.url ?: "", item.id, item.title))
            )
        }

        private fun emitSubscriptionState(view: SectionView, count: Int) =
            view.navigationSubject.onNext(NavigationKey.Forward("SUBSCRIPTION", count > 0))
    }
}
