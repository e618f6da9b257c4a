/*
 * Shows insights in a horizontal list. Which insights it shows is fixed once, during construction,
 * by an integer attribute that matches an InsightsMode value. The init block inflates the layout
 * and attaches an InsightAdapter to the RecyclerView. It then reads the mode and observes the
 * matching insights from an InsightsViewModel held by the hosting context, so every view in that
 * context shares one view model. setDayState and setDiaryState push settings into that shared view
 * model. Tapping an item either opens the subscription offer or opens content.
 */
package com.fenrolor.cacao.ui.widget.insights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.ContentLauncher
import com.fenrolor.cacao.data.model.InsightModel

class InsightsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    enum class InsightsMode(val value: Int) {
        NONE(0),
        READINESS(1),
        WELLNESS(2),
        DIARY(3)
    }

    private val viewModel by lazy {
        // The context must be a ViewModelStoreOwner, or this cast throws on first access; that
        // access happens in init, when the mode has a matching branch.
        val activity = context as ViewModelStoreOwner
        ViewModelProvider(activity).get(InsightsViewModel::class.java)
    }

    private var mode: Int = 0
    private lateinit var adapter: InsightAdapter

    init {
        View.inflate(context,R.layout.insights_view, this)

        adapter = InsightAdapter(context, createItemListener())
        findViewById<RecyclerView>(R.id.insightsContainer).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@InsightsView.adapter
        }

        context.obtainStyledAttributes(attrs, R.styleable.InsightsView,0,0).run {
            // Index 0 is the first InsightsView attribute. If the attribute is absent, the mode is
            // 0 (NONE).
            mode = getInt(0, 0)
            recycle()
        }

        // Mode 0 or an unknown value matches no branch, so nothing is observed and the list stays
        // empty. Observers follow the context's lifecycle, so the context must be a
        // LifecycleOwner.
        when (mode) {
            InsightsMode.READINESS.value -> viewModel.getReadinessInsights().observe(context as LifecycleOwner, { adapter.setItems(it) })
            InsightsMode.WELLNESS.value -> viewModel.getWellnessInsights().observe(context as LifecycleOwner, { adapter.setItems(it) })
            InsightsMode.DIARY.value -> viewModel.getDiaryInsights().observe(context as LifecycleOwner, { adapter.setItems(it) })
        }

    }

    fun setDayState(daysCount: Int, hasDayData: Boolean, inCalibration: Boolean) {
        viewModel.setConfigData(daysCount, hasDayData, inCalibration)
    }

    /**
     * Feeds the diary insights, shown in DIARY mode; shared by every InsightsView in the same owner.
     */
    fun setDiaryState(cyclePhase: InsightsViewModel.InsightsCyclePhase?, weeksPregnant: Int?) {
        viewModel.setDiaryConfigData(cyclePhase, weeksPregnant)
    }

    private fun createItemListener() = object : InsightAdapter.OnInsightClickListener {
        override fun onInsightClick(item: InsightModel) {
            // Premium insights for users without a subscription lead to the subscription offer
            if(item.premium && !item.userSubscribed) {
                context?.run {
                    ContentLauncher.openSubscriptionOffer(this)
                }
            } else {
                // If the action or its type is null, this equals check is false and the tap does
                // nothing.
                if(item.action?.type.equals("showContentOnCurrentController")) {
                    context?.run {
                        ContentLauncher.open(this, item.action?.info?.contentId ?: "", item.action?.info?.type ?: "")
                    }
                }
            }
        }
    }

}
