/*
 * Shows the readiness home screen. Once attached, it follows the toolbar's selected date, loads
 * readiness data for each date, and fills the score card, background image, insights and four
 * status cards. A second subscription lists the paired Ivys on the io scheduler and, when the list
 * is empty, asks to move to the no-device screen. Taps on the status cards, the score card's pills
 * and its info button all go out as Forward keys through one PublishSubject that navigationKey
 * exposes. Both subscriptions live in a CompositeSubscription that is cleared on detach and
 * refilled on the next attach.
 */
package com.fenrolor.cacao.readiness.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import app.readiness.ReadinessCalculator
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ReadinessData
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.ui.widget.ReadinessScoreCardView
import com.fenrolor.cacao.ui.widget.StatusCardView
import com.fenrolor.cacao.ui.widget.Toolbar
import com.fenrolor.cacao.ui.widget.insights.InsightsView
import rx.android.schedulers.AndroidSchedulers
import org.joda.time.LocalDate
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class HomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Holds the data and Ivy-list subscriptions for one attach. clear() on detach unsubscribes
     * them but keeps the composite usable, so a later attach can add to it again.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * A PublishSubject replays nothing, so keys emitted before navigationKey() is subscribed are
     * lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    private val readinessSource = ReadinessCalculator()

    /**
     * Inflates the layout into this LinearLayout and logs the screen view once for each
     * constructed instance.
     */
    init {
        View.inflate(context, R.layout.view_readiness_home, this)
        AnalyticsTracker.getInstance(context).trackScreen("readiness_main")
    }

    private fun getData(): Subscription {
        // Each date the toolbar emits triggers a new readiness lookup. switchMap drops the earlier
        // lookup, so only results for the latest date are shown.
        return findViewById<Toolbar>(R.id.toolbar).dateSubject
                .switchMap { fetchReadiness(it) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // showReadiness runs for each emitted ReadinessData. An error from the toolbar
                    // or the lookup is logged and ends this subscription, so no new date is shown
                    // until the view is attached again.
                    showReadiness(it)
                }, { ErrorLogger.instance.logError(it) })
    }

    /**
     * Lists the paired Ivys on the io scheduler and hands the list to showNoIvyIfEmpty. Like
     * getData, it stops after its first error, which is only logged.
     */
    private fun checkIvyCount():Subscription  {
        return CacaoApplication.component
                .leafService()
                .allSortedIvys
                .subscribeOn(Schedulers.io())
                .subscribe({ showNoIvyIfEmpty(it) },{ ErrorLogger.instance.logError(it) })
    }

    // Without any paired Ivy the no-device screen is shown instead
    private fun showNoIvyIfEmpty(ivyCount: List<*>) {
        // An empty list emits the Forward key. A non-empty list emits nothing and the home screen
        // stays.
        if (ivyCount.size < 1) {
            navigationSubject.onNext(NavigationKey.Forward("KEY_SHOW_NO_IVY"))
        }
    }

    /**
     * Returns the calculator's stream for one date unchanged.
     */
    private fun fetchReadiness(date: LocalDate): Observable<ReadinessData> {
        return readinessSource.observeReadiness(date)
    }

    /**
     * Fills every part of the screen from one ReadinessData. A null score falls back to 0 and so
     * to the low background.
     */
    private fun showReadiness(it: ReadinessData) {
        setStatusCards(it)
        setReadinessCardBackground(it.readinessScore ?: 0)
        findViewById<ReadinessScoreCardView>(R.id.score_card).setData(it)
        // Elvis binds tighter than <=, so the third argument is (daysCount ?: 0) <= 8. With
        // daysCount null the call gets 1, hasDayData and true; with 12 it gets 12, hasDayData and
        // false.
        findViewById<InsightsView>(R.id.readiness_insights).setDayState(it.daysCount ?: 1, it.hasDayData, it.daysCount ?: 0 <= 8)
    }

    private fun onHeartRateCardClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_HEART_RATE"))
    }

    private fun onRestingHeartRateCardClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESTING_HEART_RATE"))
    }

    /**
     * Picks the background by score band: 50 to 74 gives img_readiness, 75 to 100 gives
     * img_readiness_high, and anything else, such as 49, a negative value or 101, gives
     * img_readiness_low. For example, 74 maps to img_readiness and 75 to img_readiness_high.
     */
    private fun setReadinessCardBackground(readinessScore: Int) {
        findViewById<ImageView>(R.id.score_card_background).setImageDrawable(
            AppCompatResources.getDrawable(context, when (readinessScore) {
            in 50..74 -> R.drawable.img_readiness
            in 75..100 -> R.drawable.img_readiness_high
            else -> R.drawable.img_readiness_low
        }))
    }

    private fun onRespiratoryRateCardClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESPIRATORY_RATE"))
    }

    private fun onCardiacCoherenceCardClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_CARDIAC_COHERENCE"))
    }

    private fun onInfoClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_INFO"))
    }

    /**
     * Each score pill emits the same key as the matching status card, so both taps lead to the
     * same destination.
     */
    private fun onScoreHeartRateClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_HEART_RATE"))
    }
    private fun onScoreRestingHeartRateClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESTING_HEART_RATE"))
    }

    private fun onScoreRespiratoryRateClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESPIRATORY_RATE"))
    }

    private fun onScoreCardiacCoherenceClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_CARDIAC_COHERENCE"))
    }

    /**
     * Returns the subject itself, so each subscriber gets the click keys and the empty-Ivy key
     * from the moment it subscribes.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return navigationSubject
    }

    /**
     * Wires the inner CardView (id card) of each of the four status cards and the score card's
     * info and pill listeners, then starts both subscriptions. Setting listeners again on every
     * attach replaces the earlier ones.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        findViewById<StatusCardView>(R.id.heart_rate)
            .findViewById<CardView>(R.id.card)
            .setOnClickListener(this::onHeartRateCardClick)
        findViewById<StatusCardView>(R.id.resting_heart_rate)
            .findViewById<CardView>(R.id.card)
            .setOnClickListener(this::onRestingHeartRateCardClick)
        findViewById<StatusCardView>(R.id.respiratory_rate)
            .findViewById<CardView>(R.id.card)
            .setOnClickListener(this::onRespiratoryRateCardClick)
        findViewById<StatusCardView>(R.id.cardiac_coherence)
            .findViewById<CardView>(R.id.card)
            .setOnClickListener(this::onCardiacCoherenceCardClick)

        findViewById<ReadinessScoreCardView>(R.id.score_card).setInfoClickListener(this::onInfoClick)
        findViewById<ReadinessScoreCardView>(R.id.score_card)
                .setPillClickListeners(this::onScoreHeartRateClick,
                                       this::onScoreRestingHeartRateClick,
                                       this::onScoreRespiratoryRateClick,
                                       this::onScoreCardiacCoherenceClick)


        // Each attach adds fresh subscriptions. The clear() in onDetachedFromWindow keeps them
        // from piling up across attach cycles.
        subscriptions += getData()
        subscriptions += checkIvyCount()
    }

    override fun onDetachedFromWindow() {
        // Unsubscribes both streams so no readiness results or navigation keys come from them
        // after detach.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * All four cards follow one pattern. A missing metric sets the value to "-", hides it and
     * shows the subtitle. A present metric writes the value, shows it and hides the subtitle.
     */
    fun setStatusCards(readinessData: ReadinessData) {
        // Both ends of the range are needed, and if either is null the subtitle is shown. For
        // example, min 52 and max 68 give "52-68 " followed by the bpm string.
        if (readinessData.heartRateMin == null || readinessData.heartRateMax == null) {
            findViewById<StatusCardView>(R.id.heart_rate).findViewById<TextView>(R.id.value).text = "-"
            findViewById<StatusCardView>(R.id.heart_rate).findViewById<TextView>(R.id.value).visibility = View.GONE
            findViewById<StatusCardView>(R.id.heart_rate).findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        } else {
            findViewById<StatusCardView>(R.id.heart_rate).findViewById<TextView>(R.id.value).text =
                "${readinessData.heartRateMin}-${readinessData.heartRateMax} ${context.getString(R.string.readiness_bpm)}"
            findViewById<StatusCardView>(R.id.heart_rate).findViewById<TextView>(R.id.value).visibility = View.VISIBLE
            findViewById<StatusCardView>(R.id.heart_rate).findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        }

        if (readinessData.restingHeartRateMin == null || readinessData.restingHeartRateMax == null) {
            findViewById<StatusCardView>(R.id.resting_heart_rate).findViewById<TextView>(R.id.value).text = "-"
            findViewById<StatusCardView>(R.id.resting_heart_rate)
                .findViewById<TextView>(R.id.value).visibility = View.GONE
            findViewById<StatusCardView>(R.id.resting_heart_rate)
                .findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        } else {
            // Same "min-max unit" text as the heart rate card, built by concatenation.
            findViewById<StatusCardView>(R.id.resting_heart_rate)
                .findViewById<TextView>(R.id.value).text =
                "${readinessData.restingHeartRateMin}-" +
                "${readinessData.restingHeartRateMax} " +
                context.getString(R.string.readiness_bpm)
            findViewById<StatusCardView>(R.id.resting_heart_rate)
                .findViewById<TextView>(R.id.value).visibility = View.VISIBLE
            findViewById<StatusCardView>(R.id.resting_heart_rate)
                .findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        }

        if (readinessData.respiratoryRate == null) {
            findViewById<StatusCardView>(R.id.respiratory_rate).findViewById<TextView>(R.id.value).text = "-"
            findViewById<StatusCardView>(R.id.respiratory_rate).findViewById<TextView>(R.id.value).visibility = View.GONE
            findViewById<StatusCardView>(R.id.respiratory_rate).findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        } else {
            // %.1f follows the default locale, so 15.26 reads "15.3", and some locales print a
            // comma instead of a point.
            findViewById<StatusCardView>(R.id.respiratory_rate).findViewById<TextView>(R.id.value).text =
                "${String.format("%.1f", readinessData.respiratoryRate)} ${context.getString(
                    R.string.readiness_breaths_min)}"
            findViewById<StatusCardView>(R.id.respiratory_rate).findViewById<TextView>(R.id.value).visibility = View.VISIBLE
            findViewById<StatusCardView>(R.id.respiratory_rate).findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        }

        if (readinessData.cardiacCoherence == null) {
            findViewById<StatusCardView>(R.id.cardiac_coherence).findViewById<TextView>(R.id.value).text = "-"
            findViewById<StatusCardView>(R.id.cardiac_coherence).findViewById<TextView>(R.id.value).visibility = View.GONE
            findViewById<StatusCardView>(R.id.cardiac_coherence).findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        } else {
            // Cardiac coherence gets one decimal and no unit string.
            findViewById<StatusCardView>(R.id.cardiac_coherence).findViewById<TextView>(R.id.value).text =
                String.format("%.1f", readinessData.cardiacCoherence)
            findViewById<StatusCardView>(R.id.cardiac_coherence).findViewById<TextView>(R.id.value).visibility = View.VISIBLE
            findViewById<StatusCardView>(R.id.cardiac_coherence).findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        }
    }
}
