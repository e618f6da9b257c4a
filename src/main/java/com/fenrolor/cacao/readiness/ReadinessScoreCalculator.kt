/*
 * Turns one night's deep-sleep averages into a readiness score by comparing each metric with its
 * own past values. score takes up to the first 30 non-null past values per metric and scores
 * coherence, resting heart rate and respiratory rate against percentiles of that history. It then
 * averages the non-null results. Each scorer returns null when the history or today's value is
 * missing. Coherence and resting rate also return null when x falls in a percentile band of zero
 * width.
 */
package com.fenrolor.cacao.readiness

import com.fenrolor.cacao.data.model.DailyAggregate
import com.fenrolor.cacao.data.model.DailyAggregateScore
import kotlin.math.ceil

class ReadinessScoreCalculator {

    companion object Calculator {

        // Scores x against the 10th and 90th percentiles of the past data; above the 90th percentile scores 100.
        private fun coherenceScore(x: Double?, data: List<Double>): Int? {
            // Percentiles are taken before the size check; percentile returns null on empty data,
            // so that check still catches it.
            val valueP10 = percentile(data, 0.10)
            val valueP90 = percentile(data, 0.90)

            if (data.size < 1 || x == null || valueP10 == null || valueP90 == null) {
                return null
            }

            val score: Double

            if (x < valueP10) {
                if (valueP10 == 0.0) {
                    return null
                }
                // Rises linearly from 0 at x=0 to 40 at P10; e.g. P10=20 and x=10 give 20.
                score = 40 / valueP10 * x
            } else if (x >= valueP10 && x <= valueP90) {
                if (valueP90 == valueP10) {
                    return null
                }
                // Example: P10=20, P90=60 and x=40 give 40 + 1.5*20 = 70.
                score = 40 + 60 / (valueP90 - valueP10) * (x - valueP10)
            } else {
                score = 100.0
            }

            // Math.rint rounds halves to the even neighbour, so 62.5 becomes 62.
            return Math.rint(score).toInt()
        }

        /**
         * Nearest-rank percentile, the value at rank ceil(p*n) in ascending order. Example: n=30
         * with p=0.10 gives rank 3 (index 2), and p=0.90 gives rank 27 (index 26). The clamps keep
         * p=0 or p above 1 inside the list.
         */
        private fun percentile(data: List<Double>, percentile: Double): Double? {
            if (data.isEmpty()) return null
            val sorted = data.sorted()
            val index = ceil(percentile * data.size).toInt()
            val checkedIndex = index - 1
            return when {
                checkedIndex >= data.size -> {
                    sorted.last()
                }
                checkedIndex < 0 -> {
                    sorted.first()
                }
                else -> {
                    sorted[checkedIndex]
                }
            }
        }

        // Full score between the 5th and 95th percentiles, falling linearly to 0 at 15% beyond either bound.
        private fun respiratoryRateScore(x: Double?, data: List<Double>): Int? {
            val valueP05 = percentile(data, 0.05)
            val valueP95 = percentile(data, 0.95)

            if (data.size < 1 || x == null || valueP05 == null || valueP95 == null) {
                return null
            }

            var score = 100.0

            // Example: P05=12 and P95=18 give bounds 10.2 and 20.7.
            val outOfRangeMin = valueP05 + (valueP05 * -0.15)
            val outOfRangeMax = valueP95 + (valueP95 * 0.15)

            when {
                x < outOfRangeMin -> {
                    score = 0.0
                }
                x >= outOfRangeMin && x < valueP05 -> {
                    // With the numbers above, x=11.1 gives 50.
                    score = 100 / (valueP05 - outOfRangeMin) * (x - outOfRangeMin)
                }
                x >= valueP05 && x <= valueP95 -> {
                    score = 100.0
                }
                x > valueP95 && x <= outOfRangeMax -> {
                    // With the numbers above, x=19.35 gives 50.
                    score = (-1 * (100 / (outOfRangeMax - valueP95)) * (x - valueP95)) + 100
                }
                else -> {
                    score = 0.0
                }
            }

            return Math.rint(score).toInt()
        }

        // Lower resting heart rate scores higher: 100 at the 10th percentile, 40 at the 90th,
        // 0 at 15% below the 10th or 25% above the 90th percentile.
        private fun restingBpmScore(x: Int?, data: List<Int>): Int? {

            val valueP10 = percentile(data.map { it.toDouble() }, 0.10)
            val valueP90 = percentile(data.map { it.toDouble() }, 0.90)

            if (data.size < 1 || x == null || valueP10 == null || valueP90 == null) {
                return null
            }

            val score: Double

            // Example: P10=50 and P90=60 give bounds 42.5 and 75. Then x=46.25 scores 50, x=55
            // scores 100-6*5=70, and x=67.5 scores 40-40/15*7.5=20.
            val outOfRangeMin = valueP10 + (valueP10 * -0.15)
            val outOfRangeMax = valueP90 + (valueP90 * 0.25)

            when {
                x < outOfRangeMin -> {
                    score = 0.0
                }
                x >= outOfRangeMin && x < valueP10 -> {
                    score = 100 / (valueP10 - outOfRangeMin) * (x - outOfRangeMin)
                }
                x >= valueP10 && x <= valueP90 -> {
                    // A zero-width band voids the score only when x lands in it; values outside it
                    // still score.
                    if (valueP90 == valueP10) {
                        return null
                    }
                    score = (-1 * (60 / (valueP90 - valueP10)) * (x - valueP10)) + 100
                }
                x > valueP90 && x <= outOfRangeMax -> {
                    score = (-1 * (40 / (outOfRangeMax - valueP90)) * (x - valueP90)) + 40
                }
                else -> {
                    score = 0.0
                    return Math.rint(score).toInt()
                }
            }

            return Math.rint(score).toInt()
        }

        /**
         * Past aggregates missing a metric are dropped for that metric before the 30-item cut, so
         * each history may span more than 30 aggregates.
         */
        fun score(currentAggregate: DailyAggregate, pastAggregates: List<DailyAggregate>): DailyAggregateScore {
            val cardiacCoherence = currentAggregate.cardiacCoherenceDeep?.average
            val cardiacCoherenceData = pastAggregates.map { it.cardiacCoherenceDeep?.average }.filterNotNull()
            val cardiacCoherenceScore = coherenceScore(cardiacCoherence, cardiacCoherenceData.take(30))

            val restingHeartRate = currentAggregate.restingBpmDeep?.average
            val restingHeartRateData = pastAggregates.map { it.restingBpmDeep?.average }.filterNotNull()
            val restingHeartRateScore = restingBpmScore(restingHeartRate, restingHeartRateData.take(30))

            val respiratoryRate = currentAggregate.respiratoryRateDeep?.average
            val respiratoryRateData = pastAggregates.map { it.respiratoryRateDeep?.average }.filterNotNull()
            val respiratoryRateScore = respiratoryRateScore(respiratoryRate, respiratoryRateData.take(30))

            // Either entry may be null; nulls are filtered out before averaging.
            val scores = mutableListOf(
                    cardiacCoherenceScore,
                    restingHeartRateScore
            )
            // The respiratory rate only counts towards the average when it is below full score
            if (respiratoryRateScore != null && respiratoryRateScore < 100) {
                scores.add(respiratoryRateScore)
            }

            // average() of an empty list is NaN, and NaN.toInt() is 0, so a night with no scorable
            // metric yields 0. toInt truncates, so scores of 70 and 85 average 77.5 and give 77.
            val score = scores.filterNotNull().average().toInt()

            // Counts past aggregates with at least one deep metric; neither the current night nor
            // the 30-item cut affects this count.
            val nightsMonitored = pastAggregates.count { it.cardiacCoherenceDeep != null || it.respiratoryRateDeep != null || it.restingBpmDeep != null }

            // Positional order: coherence, nights monitored, overall score, respiratory, resting.
            return DailyAggregateScore(
                    cardiacCoherenceScore,
                    nightsMonitored,
                    score,
                    respiratoryRateScore,
                    restingHeartRateScore
            )
        }

    }

}
