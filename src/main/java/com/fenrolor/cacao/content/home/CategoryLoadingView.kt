/*
 * Shows one content category on the home screen, optionally behind a timed greeting and progress
 * panel. Construction inflates the layout and wires the click callbacks into category_view. When
 * displayLoading is set, it greets the user and runs a 0–100% animation. The end of that
 * animation, not the arrival of data, swaps the panel for the category. Data loading is tied to
 * window attachment: attaching subscribes to the combined subscription and questionnaire streams,
 * and detaching drops that subscription.
 */
package com.fenrolor.cacao.content.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ContentCategory
import com.fenrolor.content.models.ContentItem
import com.fenrolor.content.models.ContentSection
import rx.android.schedulers.AndroidSchedulers
import kotlin.Unit
import kotlin.jvm.JvmOverloads
import kotlin.math.round
import kotlin.random.Random
import kotlinx.android.synthetic.main.merge_category_loading.view.*
import rx.Observable
import rx.lang.kotlin.plusAssign
import rx.subscriptions.CompositeSubscription
import extensions.setVisible
class CategoryLoadingView @JvmOverloads constructor(context: Context,
                                                    val category: ContentCategory,
                                                    val onClickListener: (ContentItem) -> Unit,
                                                    val onSectionClickListener: (ContentSection) -> Unit,
                                                    val displayLoading: Boolean,
                                                    val username: String,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    private val presenter = ContentModel(context)
    private val subscription = CompositeSubscription()
    /**
     * Picked once per instance; the upper bound of Random.nextLong is exclusive, so the animation
     * lasts 2000 to 2999 ms.
     */
    private val animationDuration = Random.nextLong(2000, 3000)

    init {
        inflate(context, R.layout.merge_category_loading, this)
        category_view.setViewName(category.category_id)
        category_view.setListeners(onClickListener, onSectionClickListener)
        // When displayLoading is false, category_view is visible at once and no animation or
        // greeting runs.
        showLoading(displayLoading)
        if (displayLoading) {
            // An empty username gets "!" after the greeting; otherwise a comma is appended and the
            // name view is shown.
            if (username.isNotEmpty()) {
                info_hello.append(",")
                info_username.text = username
                info_username.visibility = View.VISIBLE
            } else {
                info_hello.append("!")
            }
            startLoadingAnimation()
        }
    }

    private fun startLoadingAnimation() {
        var newImage = R.drawable.ic_plans24
        var currentImage = R.drawable.ic_plans24
        ValueAnimator.ofInt(0, 100).apply {
            interpolator = LinearInterpolator()
            duration = animationDuration
            addUpdateListener {
                counter.text = "${it.animatedValue}%"
                // Swap the plans image as the progress passes each quarter
                val percentage = round(it.animatedFraction * 100).toInt()
                if (percentage in 25 until 50) {
                    newImage = R.drawable.ic_plans34
                } else if (percentage in 50 until 75) {
                    newImage = R.drawable.ic_plans50
                } else if (percentage in 74..100) {
                    newImage = R.drawable.ic_plans75
                }
                // Sets the drawable only when the quarter changes, not on every animation frame.
                if (currentImage != newImage) {
                    currentImage = newImage
                    plans_image.setImageResource(currentImage)
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removing the listeners stops any further callbacks from this animator before
                    // the panel is hidden.
                    animation.removeAllListeners()
                    showLoading(false)
                }
            })
            start()
        }
    }

    private fun loadCategory(category: ContentCategory) = Observable.combineLatest(
            presenter.observeSubscription(),
            presenter.observeQuestionnaire()) { subscription, flag -> subscription to flag }
            .switchMap {
                presenter.observeCategoryData(
                        it.first?.isActive ?: false,
                        it.second,
                        category)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ category_view.setData(it) }, ErrorLogger::logError)

    private fun showLoading(show: Boolean) {
        loading_view.setVisible(show)
        category_view.setVisible(!show)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscription += loadCategory(category)
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes but leaves the CompositeSubscription usable, so a later attach can
        // add a fresh load.
        subscription.clear()
        super.onDetachedFromWindow()
    }
}
