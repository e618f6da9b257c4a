/*
 * Maps a score from 0 to 100 to a random line of text chosen from resource string arrays, one
 * array per score level. getRandomText picks a fresh line on every call using ten uneven dividers.
 * getCachedText splits the range into five equal levels and reuses its last pick while the clamped
 * score stays the same. The cache is shared by every caller of this object until clearCache resets
 * it.
 */
package com.fenrolor.cacao.util

import android.content.Context
import android.util.TypedValue
import com.fenrolor.cacao.R
import kotlin.math.floor

/**
 * Picks a random text for a score from arrays of texts in resources, each score level has its own texts
 */
object ScoreLevelText {

    /**
     * These ten bounds give eleven levels, so the resource series must hold at least eleven
     * arrays.
     */
    private val levelDividers = arrayOf(1, 16, 33, 50, 58, 66, 75, 83, 91, 100)
    /**
     * -1 can never equal a clamped score, so it marks the cache as empty.
     */
    private var cachedScore = -1
    private var cachedText = ""

    private fun pickLevelRow(
        levelArrays: Array<Array<String>>,
        score: Int,
        dividers: Array<Int>,
    ): Array<String> {
        var levelIndex = 0
        // Runs from 0 to dividers.size inclusive. Index 0 matches score 0 only, and the last index
        // matches 100. For example, 60 lies in [58, 66) and gives index 6.
        for (i in 0..dividers.size) {
            val level = when {
                i == 0 -> score in 0 until dividers[i]
                i < dividers.size -> dividers[i - 1] <= score && score < dividers[i]
                else -> dividers[i - 1] <= score && score < 101
            }
            if (level) {
                levelIndex = i
                break
            }
        }
        return levelArrays[levelIndex]
    }

    private fun pickRowByDivision(
        levelArrays: Array<Array<String>>,
        score: Int,
        numLevels: Int,
    ): Array<String> {
        // With 5 levels the step is 20, and score - 1 keeps 100 at index 4. For example, 41 gives
        // 40 / 20 = 2, and 0 stays at 0.
        val stepSize = 100 / numLevels
        val index = (if (score - 1 < 0) 0 else score - 1) / stepSize
        return levelArrays[index]
    }

    private fun randomElement(elements: Array<String>): String =
        elements[floor(Math.random() * elements.size).toInt()]


    private fun loadStringArrays(context: Context, arrayId: Int): Array<Array<String>> {
        // Each entry of this typed array refers to another string-array resource, read through its
        // resourceId.
        val arrayAssetIds = context.resources.obtainTypedArray(arrayId)

        val levelArrays = mutableListOf<Array<String>>()
        for (i in 0 until arrayAssetIds.length()) {
            val value = TypedValue()
            arrayAssetIds.getValue(i, value)
            levelArrays.add(context.resources.getStringArray(value.resourceId))
        }
        // Recycled once all entries are read; it must not be used after this.
        arrayAssetIds.recycle()
        return levelArrays.toTypedArray()
    }

    // Score is clamped to range 0 -> 100
    fun getRandomText(context: Context, score: Int): String {
        val correctScore = when {
            score < 0 -> 0
            score > 100 -> 100
            else -> score
        }

        val levelArrays = loadStringArrays(context, R.array.quality_awareness_series)
        val row = pickLevelRow(levelArrays, correctScore, levelDividers)

        return randomElement(row)
    }


    // Get random text based on score, split into 5 equal levels
    // cached once picked, to not re-randomise on every call with the same score
    fun getCachedText(context: Context, score: Int): String {
        val correctScore = when {
            score < 0 -> 0
            score > 100 -> 100
            else -> score
        }

        // Only the clamped score is compared, so a different context with the same score still
        // gets the cached text.
        if (correctScore == cachedScore) {
            return cachedText
        }

        cachedScore = correctScore

        val levelArrays = loadStringArrays(context, R.array.bloom_scores_awareness_series)
        val row = pickRowByDivision(levelArrays, correctScore, 5)

        cachedText = randomElement(row)
        return cachedText
    }

    /**
     * Resets to the empty marker, so the next getCachedText call picks again.
     */
    fun clearCache() {
        cachedScore = -1
        cachedText = ""
    }
}
