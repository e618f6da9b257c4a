/*
 * Shows one tab and one pager page per category and turns taps on items and sections into
 * navigation keys for whoever subscribes to navigationKey(). Attaching registers the tab listener
 * and subscribes to the combined subscription and category streams. Each emission is posted to the
 * view's thread and rebuilds every tab and page in the same order, so tab position equals page
 * index. Clicks go through the two click handlers, and some first read the model once on the io
 * scheduler before emitting a key. The attach-time subscription is held in subscriptions and
 * cleared on detach; click-time reads are not held there.
 */
package com.fenrolor.cacao.content.home

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker as Analytics
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.ArticleParams
import com.fenrolor.cacao.content.NavParams
import com.fenrolor.cacao.content.NavParamsAudio
import com.fenrolor.cacao.content.NavParamsChat
import com.fenrolor.cacao.content.SectionParams
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.settings.goals.GoalPagerAdapter
import com.fenrolor.cacao.util.DateTimeUtils
import com.fenrolor.cacao.util.PreferenceUtils
import com.fenrolor.content.models.ContentItem
import com.fenrolor.content.models.ContentSection
import com.fenrolor.content.models.SectionType
import com.google.android.material.tabs.TabLayout
import kotlin.Pair
import kotlinx.android.synthetic.main.fragment_programs.view.*
import org.joda.time.DateTime
import rx.Observable
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.schedulers.Schedulers
import rx.schedulers.Schedulers.io
class HomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * clear() rather than unsubscribe() leaves the composite usable, so a view that is detached
     * and attached again can add a new subscription.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * Keys emitted while nobody is subscribed are dropped; the audio, weblink and subscription
     * chains call onNext without observeOn, so on whatever thread the model delivers.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val model = ContentModel(context)
    private val pagerAdapter = GoalPagerAdapter()

    init {
        // Must run before the pager and tab views are touched, since they only exist once the
        // layout is inflated into this view.
        View.inflate(context, R.layout.fragment_programs, this)
        viewPagerPrograms.adapter = pagerAdapter
        // Page changes then come only from tab selection.
        viewPagerPrograms.setPagingEnabled(false)
        // Keeps up to ten pages on each side of the current one alive, so switching categories
        // does not rebuild their views.
        viewPagerPrograms.offscreenPageLimit = 10
    }

    /**
     * With fewer than 6 tabs they are fixed and the bar spans the full width; from 6 up they
     * scroll and the bar wraps its content, e.g. 5 tabs give fixed mode, 6 give scrollable.
     */
    var reconfigureTabMenu = Runnable {
        val layoutParams = tab_menu.layoutParams
        if (tab_menu.tabCount < 6) {
            tab_menu.tabMode = TabLayout.MODE_FIXED
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            tab_menu.tabMode = TabLayout.MODE_SCROLLABLE
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reassigning the params makes the new width take effect on the next layout.
        tab_menu.layoutParams = layoutParams
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without this, each attach would stack another listener and log every selection several
        // times.
        tab_menu.clearOnTabSelectedListeners()
        tab_menu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // do nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // do nothing
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Works because tabs and pages are added in the same loop, so positions match.
                viewPagerPrograms.currentItem = tab.position

                // The tag is the category id set when the tab was created.
                Analytics.getInstance(context).trackScreen("content_main", Bundle().apply {
                        putString("category", tab.tag.toString())
                })
            }
        })

        // Data only flows while attached; detaching clears this.
        subscriptions += getContentCategories()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * combineLatest waits until both sources have emitted, then re-emits on every change to
     * either; the posting scheduler puts UI work on the view's thread. The second value is itself
     * a pair of the category list and the value passed on as username.
     */
    private fun getContentCategories() =
        Observable.combineLatest(model.observeSubscription(), model.observeCategoriesWithUsername()) { subscription, categories ->
            Pair(subscription, categories)
        }
            .subscribeOn(io())
            .observeOn(Schedulers.from { command -> post(command) })
            .subscribe({ (subscription, tabsWithContentLoadingDates) ->

                val categories = tabsWithContentLoadingDates.first
                val logCustomEvents = tabsWithContentLoadingDates.second

                // Stores today's date the first time categories arrive each day, read before the
                // write, so only this emission sees the stale date.
                val todayDate = DateTimeUtils.formatIsoDateUtc(DateTime.now())
                val preferenceSavedDate = PreferenceUtils.getString2(context, "key_for_you_loading_date", "")

                if (preferenceSavedDate != todayDate) {
                    PreferenceUtils.putString2(context, "key_for_you_loading_date", todayDate)
                }

                // Every emission replaces all pages and tabs rather than updating them.
                pagerAdapter.clearPages()
                tab_menu.removeAllTabs()

                for ((index, category) in categories.withIndex()) {
                    tab_menu.addTab(tab_menu.newTab().setText(category.title).setTag(category.category_id))
                    // Loading is shown only on the first page, on the first emission of the day,
                    // and only with a non-null active subscription; e.g. yesterday's stored date
                    // plus an active subscription gives true for index 0, false for the rest.
                    val categoryView = CategoryLoadingView(
                            context = context,
                            category = category,
                            onClickListener = this::onContentItemClicked,
                            onSectionClickListener = this::onContentSectionClicked,
                            displayLoading = if (index == 0) preferenceSavedDate != todayDate && subscription?.isActive ?: false else false,
                            username = logCustomEvents
                    )
                    pagerAdapter.addPage(categoryView, "")
                }
                // Adjust the tab mode once the new tabs have been laid out
                tab_menu.post(reconfigureTabMenu)
            }, { throwable ->
                ErrorLogger.instance.logError(throwable)
            })

    /**
     * The first matching branch wins. Programs, videos and bundles open even when locked, passing
     * the flag on. Audio, weblinks and show-more open only when unlocked; locked ones of those
     * types, and any other locked item, go to the subscription check. An open_chat action opens
     * chat even if locked. Unlocked items matching nothing get only the selection event.
     */
    private fun onContentItemClicked(contentItem: ContentItem) {
        // Every tap is logged, whichever branch follows.
        logSelectedContent(contentItem)
        when {
            contentItem.type == ContentType.PROGRAM.type -> {
                logOpenedContent(contentItem, "content_program")
                val navParams = NavParams(contentItem.id, contentItem.locked)
                navigationSubject.onNext(NavigationKey.Forward("PROGRAM", navParams))
            }
            contentItem.type == ContentType.VIDEO.type -> {
                logOpenedContent(contentItem, "content_video_description")
                val navParams = NavParams(contentItem.id, contentItem.locked)
                navigationSubject.onNext(NavigationKey.Forward("VIDEO", navParams))
            }
            !contentItem.locked && (contentItem.type == ContentType.AUDIO.type) -> {
                logOpenedContent(contentItem, "content_audio")
                // take(1) reads one value and ends; the flag is true when either meditation_type
                // or activity_type is set.
                model.observeAudio(contentItem.id)
                        .subscribeOn(io())
                        .take(1)
                        .subscribe({ audioWithIdentity ->
                            navigationSubject.onNext(NavigationKey.Forward("AUDIO", NavParamsAudio(
                                contentItem.id,
                                audioWithIdentity.value?.meditation_type != null || audioWithIdentity.value?.activity_type != null
                            )))
                        }, { throwable ->
                            ErrorLogger.instance.logError(throwable)
                        })
            }
            !contentItem.locked && (contentItem.type == ContentType.WEBLINK.type) -> {
                logOpenedContent(contentItem, "content_weblink")
                model.observeWeblink(contentItem.id)
                        .subscribeOn(io())
                        .take(1)
                        .subscribe({ weblinkWithIdentity ->
                            model.markCompleted(contentItem.id, System.currentTimeMillis())
                            navigationSubject.onNext(NavigationKey.Forward("ARTICLE", ArticleParams(
                                weblinkWithIdentity.value?.url ?: "",
                                contentItem.id,
                                contentItem.title
                            )))
                        }, { throwable ->
                            ErrorLogger.instance.logError(throwable)
                        })
            }
            contentItem.type == ContentType.BUNDLE.type -> {
                logOpenedContent(contentItem, "content_bundle")
                val navParams = NavParams(contentItem.id, contentItem.locked)
                navigationSubject.onNext(NavigationKey.Forward("BUNDLE", navParams))
            }
            !contentItem.locked && (contentItem.type == ContentType.SHOW_MORE.type) -> {
                // The item's description is used as the section title, empty when absent.
                val navKey = "SECTION"
                val navParams = com.fenrolor.cacao.content.SectionParams(
                    categoryName = contentItem.category,
                    sectionName = contentItem.section,
                    sectionTitle = contentItem.description ?: ""
                )
                navigationSubject.onNext(NavigationKey.Forward(navKey, navParams))
            }
            contentItem.type == ContentType.ACTION.type && (contentItem.action == "open_chat")-> {
                navigationSubject.onNext(NavigationKey.Forward("CHAT", NavParamsChat(contentItem.target, contentItem.id)))
            }
            contentItem.locked -> {
                checkSubscription()
            }
        }
    }

    private fun logSelectedContent(contentItem: ContentItem) {
        val params = Bundle()
        params.putString("category", contentItem.category)
        params.putString("section", contentItem.section)
        params.putString("content_id", contentItem.id)
        params.putString("short", contentItem.short_info)
        params.putString("title", contentItem.title)
        params.putString("type", contentItem.type)
        Analytics.getInstance(context).trackEvent("content_tile_selected", params)
    }

    /**
     * The screen name tells which content type was opened.
     */
    private fun logOpenedContent(contentItem: ContentItem, screenName: String) {
        val params = Bundle()
        params.putString("content_id", contentItem.id)
        params.putString("short", contentItem.short_info)
        params.putString("title", contentItem.title)
        params.putBoolean("is_free", contentItem.free)
        Analytics.getInstance(context).trackScreen(screenName, params)
    }

    /**
     * Only the subscription and questionnaire cards react; other section ids are ignored.
     */
    private fun onContentSectionClicked(section: ContentSection) {
        when (section.id) {
            SectionType.SUBSCRIPTION_CARD.type -> {
                checkSubscription()
            }
            SectionType.QUESTIONNAIRE_CARD.type -> {
                showQuestionnaire()
            }
        }
    }

    private fun showQuestionnaire() {
        navigationSubject.onNext(NavigationKey.Forward("KEY_QUESTIONNAIRE"))
    }

    /**
     * Emits one SUBSCRIPTION key whose flag is true when the model's count is above zero, e.g. 0
     * gives false, 3 gives true.
     */
    private fun checkSubscription() {
        model.observeSpringAndLeafCount()
                .subscribeOn(io())
                .take(1)
                .subscribe({ activeItemsCount ->
                    navigationSubject.onNext(NavigationKey.Forward("SUBSCRIPTION", activeItemsCount > 0))
                }, { throwable ->
                    ErrorLogger.instance.logError(throwable)
                })
    }

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

}
