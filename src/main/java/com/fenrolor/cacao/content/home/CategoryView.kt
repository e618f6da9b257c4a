/*
 * Shows one content category as a LinearLayout that can first play a loading counter before
 * revealing the category list. The constructor inflates the layout and hands both click callbacks
 * to category_view. When displayLoading is set, it also greets the user and starts a counter that
 * swaps flower images and hides the loader when it ends. While attached, the view pairs each
 * subscription value with a show-free value from CategoryMapper, rebuilds the category data from
 * them and pushes the result into category_view, keeping that work in dataSubscription.
 */
package com.fenrolor.cacao.content.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.fenrolor.cacao.ErrorLogger as ErrorHandler
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ContentCategory
import com.fenrolor.cacao.data.model.ContentSubscription
import com.fenrolor.cacao.extensions.setVisible
import com.fenrolor.content.models.ContentItem
import com.fenrolor.content.models.ContentSection
import kotlinx.android.synthetic.main.layout_category_view.*
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subscriptions.CompositeSubscription

/**
 * There is no (Context, AttributeSet) constructor, because the category and callbacks are
 * required, so this view can only be created from code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CategoryView @JvmOverloads constructor(
    context: Context,
    val category: ContentCategory,
    val onClickListener: (ContentItem) -> Unit,
    val onSectionClickListener: ((ContentSection) -> Unit),
    val displayLoading: Boolean,
    val username: String,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mapper = CategoryMapper(context)
    private var dataSubscription = CompositeSubscription()
    /**
     * Picked once per view from 2000 up to but not including 3000 ms, so each category's counter
     * runs at its own pace.
     */
    private val animationDuration = kotlin.random.Random.nextLong(2000, 3000)

    init {
        View.inflate(context, R.layout.layout_category_view, this)
        category_view.viewName = category.category_id
        category_view.setClickListeners(onClickListener, onSectionClickListener)

        // The loader and category_view are always shown opposite to each other. With
        // displayLoading false the list is visible at once and no animation runs.
        updateLoadingVisibility(displayLoading)
        if (displayLoading) {
            // An empty username gets "!" after the greeting and no name; otherwise a comma is
            // appended and the name is shown.
            if (username.isNotEmpty()) {
                info_hello.append(",")
                info_username.text = username
                info_username.visibility = View.VISIBLE
            } else {
                info_hello.append("!")
            }
            startCounterAnimation()
        }


    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach adds a fresh data subscription to dataSubscription.
        dataSubscription += subscribeToData(category)
    }

    override fun onDetachedFromWindow() {
        dataSubscription.a()
        super.onDetachedFromWindow()
    }

    /**
     * A null subscription counts as inactive through the false fallback. Errors go to the error
     * logger instead of being thrown.
     */
    private fun subscribeToData(category: ContentCategory): Subscription =
        Observable.a(
            mapper.observeSubscription(),
            mapper.observeShowFree(),
            { sub: ContentSubscription?, showFree: Boolean ->
                sub to showFree
            })
            .n { (subscription, showFree) ->
                mapper.getCategoryData(subscription?.isActive() ?: false, showFree, category)
            }
            .a(rx.n.c.a.b())
            .a({ data -> category_view.setData(data) }, ErrorHandler::unhandledException)

    private fun updateLoadingVisibility(visible: Boolean) {
        loading_view.setVisible(visible)
        category_view.setVisible(!visible)
    }

    private fun startCounterAnimation() {
        var actDrawable: Int = R.drawable.ic_flower_1
        var newDrawable = actDrawable

        val animator = ValueAnimator.ofInt(0, 100).apply {
            interpolator = LinearInterpolator()
            duration = animationDuration
            addUpdateListener { animation ->
                counter.text = "${animation.animatedValue}%"
                // The fraction is rounded to a whole percent; for example, 0.26 gives 26, which
                // falls in the ic_flower_2 band.
                val percent = Math.rint((100 * animation.animatedFraction).toDouble()).toFloat().toInt()

                // Below 25 the else branch keeps the last value, so nothing changes.
                newDrawable = when (percent) {
                    in 25..49 -> R.drawable.ic_flower_2
                    in 50..74 -> R.drawable.ic_flower_3
                    in 75..100 -> R.drawable.ic_flower_4
                    else -> newDrawable
                }
                // Only a change of band calls setImageResource, so the image is set at most three
                // times in one run.
                if (actDrawable != newDrawable) {
                    actDrawable = newDrawable
                    plans_image.setImageResource(actDrawable)
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Once finished, the loader is hidden and category_view is shown.
                    animation?.removeAllListeners()
                    updateLoadingVisibility(false)
                }
            })
        }
        animator.start()
    }

}
