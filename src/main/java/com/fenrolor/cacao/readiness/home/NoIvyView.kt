/*
 * Shows the readiness screen for a user with no paired Ivy: a date title, product-details and
 * pairing links, and four metric info cards. Click listeners are set once at construction and push
 * Forward keys into a PublishSubject, which navigationKey merges with Back keys from toolbar
 * navigation clicks. On attach the pairing link gets underlined and the title follows dateSubject.
 * That subscription is cleared on detach.
 */
package com.fenrolor.cacao.readiness.home

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import rx.android.schedulers.AndroidSchedulers
import org.joda.time.LocalDate
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class NoIvyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), Navigable {

    private var subscriptions = CompositeSubscription()
    /**
     * Seeded with today's date at construction. A BehaviorSubject replays its latest value, so
     * every attach rewrites the title right away.
     */
    private val dateSubject: BehaviorSubject<LocalDate> =
        BehaviorSubject.create(LocalDate.now())
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    /**
     * Unlike in HomeView, the listeners here are set once per instance rather than on every
     * attach.
     */
    init {
        View.inflate(context, R.layout.view_readiness_home_no_ivy, this)

        findViewById<Button>(R.id.product_details).setOnClickListener(this::onProductDetailsClick)
        findViewById<TextView>(R.id.pair_my_device).setOnClickListener(this::onPairDeviceClick)
        findViewById<CardView>(R.id.card_heart_rate).setOnClickListener(this::onHeartRateInfoClick)
        findViewById<CardView>(R.id.card_resting_heart_rate).setOnClickListener(this::onRestingHeartRateInfoClick)
        findViewById<CardView>(R.id.card_respiration_rate).setOnClickListener(this::onRespiratoryRateInfoClick)
        findViewById<CardView>(R.id.card_cardiac_coherence).setOnClickListener(this::onCardiacCoherenceInfoClick)

        AnalyticsTracker.getInstance(context).trackScreen("readiness_no_ivy")
    }

    /**
     * Runs showDateLabel for the current date and for any later one. An error is logged and ends
     * the subscription until the next attach.
     */
    private fun getDateLabel(): Subscription {
        return dateSubject
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showDateLabel(it)
                },
                { ErrorLogger.instance.logError(it) })
    }

    private fun onProductDetailsClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_PRODUCT_INFO"))
    }

    private fun onPairDeviceClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_PAIR_DEVICE"))
    }

    private fun onHeartRateInfoClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_HEART_RATE_INFO_NO_IVY"))
    }
    private fun onRestingHeartRateInfoClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESTING_HEART_RATE_INFO_NO_IVY"))
    }
    private fun onRespiratoryRateInfoClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_RESPIRATORY_RATE_INFO_NO_IVY"))
    }
    private fun onCardiacCoherenceInfoClick(view: View) {
        navigationSubject.onNext(NavigationKey.Forward("KEY_CARDIAC_COHERENCE_INFO_NO_IVY"))
    }

    /**
     * The pattern gives the month abbreviation in the default locale, followed by the day without
     * a leading zero.
     */
    private fun showDateLabel(date: LocalDate) {
        findViewById<TextView>(R.id.title).text = date.toString("MMM d")
    }

    /**
     * Back keys from the toolbar and Forward keys from the cards go out on one stream. Keys pushed
     * into the subject before anyone subscribes are dropped.
     */
    override fun navigationKey(): Observable<NavigationKey> {
        return Observable.merge(
                RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
                    .map { NavigationKey.Back() },
            navigationSubject)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // OR-ing adds the underline without clearing other paint flags, and repeating it on every
        // attach changes nothing.
        findViewById<TextView>(R.id.pair_my_device).paintFlags =
            findViewById<TextView>(R.id.pair_my_device).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        subscriptions += getDateLabel()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
