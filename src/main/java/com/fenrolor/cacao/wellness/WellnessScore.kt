/*
 * Turns percentages capped at 100 into per-category scores and a weighted integer total. Each
 * divisor sets the category's maximum: 20 for steps and activity, 10 for mindfulness and
 * hydration, and 40 for sleep.
 */
package com.fenrolor.cacao.wellness

class WellnessScore {
    companion object Calculator {

        fun stepsScore(stepsPercentage: Int): Double  {
            return clampPercentage(stepsPercentage) / 5.toDouble()

        }
        fun activityScore(activityPercentage: Int): Double {
            return clampPercentage(activityPercentage) / 5.toDouble()
        }

        fun mindfulnessScore(mindfulnessPercentage: Int): Double {
            return clampPercentage(mindfulnessPercentage) / 10.toDouble()
        }

        fun hydrationScore(hydrationPercentage: Int): Double {
            return clampPercentage(hydrationPercentage) / 10.toDouble()
        }

        fun sleepScore(sleepPercentage: Int): Double {
            // Dividing by 2.5 gives sleep up to 40 points; for example, 80 gives 32.0.
            return clampPercentage(sleepPercentage) / 2.5
        }

        fun totalScore(
                stepsPercentage: Int,
                activityPercentage: Int,
                meditationPercentage: Int,
                hydrationPercentage: Int,
                sleepPercentage: Int
        ): Int {
            // With 34, 78, 25, 11 and 100, the sum is 680+1560+250+110+4000 = 6600, so the result
            // is 66. Integer division drops any remainder.
            val stepsResult = clampPercentage(stepsPercentage)
            val activityResult = clampPercentage(activityPercentage)
            val meditationResult = clampPercentage(meditationPercentage)
            val hydrationResult = clampPercentage(hydrationPercentage)
            val sleepResult = clampPercentage(sleepPercentage)
            // Weighted sum: steps 20, activity 20, meditation 10, hydration 10, sleep 40
            return (stepsResult * 20 + activityResult * 20 + meditationResult * 10 + hydrationResult * 10 + sleepResult * 40) / 100
        }

        /**
         * Only values above 100 are capped; zero and negative values pass through unchanged.
         */
        private fun clampPercentage(percentage: Int): Int {
            return if (percentage > 100) 100 else percentage
        }
    }
}
