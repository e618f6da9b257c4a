/*
 * Turns configuration posted from the UI into three live lists of insights: diary, readiness and
 * wellness. Each getter chains two switchMaps. The first maps a config value to insight ids,
 * picked from repository tag queries, shuffled and capped at maxInsightsSize. The second loads the
 * models for those ids and marks each with the content subscription state. setDiaryConfigData
 * drives the diary chain, while setConfigData drives both readiness and wellness through the
 * shared configData.
 */
package com.fenrolor.cacao.ui.widget.insights

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.InsightModel
import com.fenrolor.cacao.util.combineLatestAdapter2
import com.fenrolor.cacao.util.combineLatestAdapter3
import com.fenrolor.cacao.util.combineLatestAdapter4
import timber.log.Timber

class InsightsViewModel : ViewModel() {
    /**
     * Every tag query, insight lookup and subscription lookup below goes through this one
     * repository, obtained from the application component when the ViewModel is constructed.
     */
    private val repository = CacaoApplication.component.insightRepository()
    
    /**
     * Each value is appended to "diary-" to form a tag, so FERTILE queries "diary-fert".
     */
    enum class InsightsCyclePhase(val value: String) {
        PERIOD("period"),
        FOLLICULAR("foll"),
        FERTILE("fert"),
        LUTEAL("lut"),
        PERIOD_IS_LATE("late")
    }

    data class ConfigDataDiary(
        val cyclePhase: InsightsCyclePhase?,
        val weeksPregnant: Int?
    )

    /**
     * Until a value is set, switchMap never invokes its function, so getDiaryInsights emits
     * nothing.
     */
    private val diaryConfigData = MutableLiveData<ConfigDataDiary>()

    /**
     * Each call builds a new pair of switchMaps over the same diaryConfigData, so callers that
     * call it repeatedly get independent chains.
     */
    fun getDiaryInsights(): LiveData<List<InsightModel>> {
        val idList = Transformations.switchMap(diaryConfigData, { value ->
            getDiaryInsightIds(value)
        })

        val insights = Transformations.switchMap(idList, { value ->
            withSubscriptionStatus(value)
        })

        return insights
    }

    fun setDiaryConfigData(cyclePhase: InsightsCyclePhase?, weeksPregnant: Int?) {
        // postValue may be called from any thread; if two posts happen before the main thread
        // runs, observers see only the last one.
        diaryConfigData.postValue(ConfigDataDiary(cyclePhase, weeksPregnant))
    }

    fun setConfigData(daysCount: Int, hasDayData: Boolean, inCalibration: Boolean) {
        val data = ConfigData(daysCount, hasDayData, inCalibration)
        Timber.tag("insights").d("setConfigData => %s", data.toString())
        // configData is declared further down but is initialized during construction, so it
        // already exists when this method runs.
        configData.postValue(data)
    }

    fun getReadinessInsights(): LiveData<List<InsightModel>> {
        val idList = Transformations.switchMap(configData, { value ->
            getReadinessInsightIds(value)
        })
        val insights = Transformations.switchMap(idList, { value ->
            withSubscriptionStatus(value)
        })

        return insights
    }

    fun getWellnessInsights(): LiveData<List<InsightModel>> {
        val idList = Transformations.switchMap(configData, { value ->
            getWellnessInsightIds(value)
        })
        val insights = Transformations.switchMap(idList, { value ->
            withSubscriptionStatus(value)
        })

        return insights
    }

    /**
     * Day-specific ids always come before default ids because each list is shuffled on its own.
     * For example, daysCount 3 queries "well-day-3".
     */
    private fun getWellnessInsightIds(configData: ConfigData): LiveData<List<String>> {
        return combineLatestAdapter2(
            this.repository.getInsightsByTag("well-day-" + configData.daysCount),
            this.repository.getInsightsByTag("well-default"),
        ) { dayInsightsList, basicInsightsList ->
            var insightIds: List<String> = listOf()
            insightIds = insightIds.plus((dayInsightsList ?: listOf()).shuffled())
            insightIds = insightIds.plus((basicInsightsList ?: listOf()).shuffled())

            // With 4 day ids and 3 default ids, the 7 ids are cut to the first 5: all 4 day ids
            // plus one random default id.
            if (insightIds.size > this.maxInsightsSize) {
                insightIds = insightIds.subList(0, this.maxInsightsSize)
            }

            Timber.tag("insights").d("getWellnessInsightIds => %s", insightIds.toString())
            insightIds
        }
    }

    private fun getReadinessInsightIds(configData: ConfigData): LiveData<List<String>> {
        // Without data for today we show no-data & default insights
        // With data for today during calibration we show day-specific & default insights
        // Otherwise only default insights are shown
        return combineLatestAdapter3(
            this.repository.getInsightsByTag("rdns-day-" + configData.daysCount),
            this.repository.getInsightsByTag("rdns-default"),
            this.repository.getInsightsByTag("rdns-no-data")
        ) { dayInsightsList, basicInsightsList, noDataInsightsList ->
            var insightIds: List<String> = listOf()

            // All three tags are queried whatever the flags are; a branch only decides which of
            // the returned lists is used.
            if (!configData.hasDayData) {
                insightIds = insightIds.plus((noDataInsightsList ?: listOf()).shuffled())
                insightIds = insightIds.plus((basicInsightsList ?: listOf()).shuffled())
            } else if (configData.hasDayData && configData.inCalibration) {
                insightIds = insightIds.plus((dayInsightsList ?: listOf()).shuffled())
                insightIds = insightIds.plus((basicInsightsList ?: listOf()).shuffled())
            } else {
                insightIds = insightIds.plus((basicInsightsList ?: listOf()).shuffled())
            }

            if (insightIds.size > this.maxInsightsSize) {
                insightIds = insightIds.subList(0, this.maxInsightsSize)
            }

            Timber.tag("insights").d("getReadinessInsightIds => %s", insightIds.toString())
            insightIds
        }
    }

    private val configData = MutableLiveData<ConfigData>()

    /**
     * Diary insights come from the cycle phase (together with default insights)
     * or from pregnancy mode; when both are set, the pregnancy insights replace the cycle phase ones.
     */
    private fun getDiaryInsightIds(configData: ConfigDataDiary): LiveData<List<String>> {
        // A null cyclePhase or weeksPregnant still produces a query, for "diary-null" or
        // "diary-preg-week-null", but the null checks below ignore that result.
        return combineLatestAdapter4(
            this.repository.getInsightsByTag("diary-default"),
            this.repository.getInsightsByTag("diary-" + configData.cyclePhase?.value),
            this.repository.getInsightsByTag("diary-preg"),
            this.repository.getInsightsByTag("diary-preg-week-" + configData.weeksPregnant)
        ) { defaultList, cycleList, pregList, weekPregList ->
            var insightIds: List<String> = listOf()

            if (configData.cyclePhase != null) {
                insightIds = insightIds.plus((cycleList ?: listOf()).shuffled())
                insightIds = insightIds.plus((defaultList ?: listOf()).shuffled())
            }

            if (configData.weeksPregnant != null) {
                // Plain assignment drops any cycle and default ids. With LUTEAL and 12 weeks, the
                // result is the week-12 ids followed by the general pregnancy ids. With both
                // values null, the result is an empty list.
                insightIds = (weekPregList ?: listOf()).shuffled()
                insightIds = insightIds.plus((pregList ?: listOf()).shuffled())
            }

            if (insightIds.size > this.maxInsightsSize) {
                insightIds = insightIds.subList(0, this.maxInsightsSize)
            }

            Timber.tag("insights").d("getDiaryInsightIds => %s", insightIds.toString())
            insightIds
        }
    }

    /**
     * Builds one LiveData per id, keeping the same order as insightIds.
     */
    private fun loadInsightModels(insightIds: List<String>): LiveData<List<InsightModel>> {
        val insights: List<LiveData<InsightModel>> = insightIds.map {
            this.repository.getInsight(it)
        }

        val result = MediatorLiveData<List<InsightModel>>()
        // With no ids there are no sources, so an empty list is set directly; otherwise downstream
        // would never emit.
        if (insights.isEmpty()) {
            val models = arrayOfNulls<InsightModel>(0)
            Timber.tag("insights").d("getInsightsData => %s", models.asList().filterNotNull().toString())
            result.value = models.asList().filterNotNull()
        } else {
            // Emit only once every source has delivered a value
            val received = BooleanArray(insights.size) { false }
            // models[i] holds the latest value from insights[i], so the emitted list keeps the id
            // order.
            val models = arrayOfNulls<InsightModel>(insights.size)
            insights.forEachIndexed { index, source ->
                result.addSource(source, Observer<InsightModel?> { value ->
                    received[index] = true
                    // A null value still counts as received but is dropped by filterNotNull. For
                    // example, with three sources delivering in the order 2, 0, 1, nothing is
                    // emitted until index 1 arrives. After that, any update from any source
                    // re-emits the whole list.
                    models[index] = value
                    if (received.all { it }) {
                        Timber.tag("insights").d("getInsightsData => %s", models.asList().filterNotNull().toString())
                        result.value = models.asList().filterNotNull()
                    }
                })
            }
        }
        return result
    }

    private fun withSubscriptionStatus(insightIds: List<String>): LiveData<List<InsightModel>> {
        return combineLatestAdapter2(
            this.loadInsightModels(insightIds),
            this.repository.getContentSubscription()
        ) { insights, subscription ->
            val list = insights ?: listOf()
            list.map {
                // Sets userSubscribed on each model in place. It is true only when subscription is
                // non-null and isActive; the list itself is returned.
                it.userSubscribed = subscription?.isActive ?: false
            }
            Timber.tag("insights").d("getInsightsDataWithSubscriptionStatus => %s", list.toString())
            list
        }
    }

    /**
     * This cap of five applies to all three id builders.
     */
    private val maxInsightsSize = 5

    /**
     * All three fields feed getReadinessInsightIds. The wellness chain reads only daysCount, which
     * selects its day-specific tag.
     */
    data class ConfigData(
        val daysCount: Int,
        val hasDayData: Boolean,
        val inCalibration: Boolean
    )
}
