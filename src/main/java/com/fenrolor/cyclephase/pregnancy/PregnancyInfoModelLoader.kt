/*
 * Reads the bundled pregnancy.json asset with Moshi into raw week models and converts each into a
 * PregnancyWeekInfo carrying both metric and imperial units. The adapter is built once in the
 * companion and reused on every loadModel call.
 */
package com.fenrolor.cyclephase.pregnancy

import android.content.Context
import android.util.Range
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class PregnancyInfoModelLoader {
    companion object {
        private val adapter = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter<List<PregnancyWeekInfoModel>>(
                Types.newParameterizedType(List::class.java, PregnancyWeekInfoModel::class.java)
            )

        private fun List<Float>.toRange(f: Float = 1f): Range<Float>? {
            // Only a two-element list becomes a Range, with both ends scaled by f; any other size
            // gives null instead of failing.
            return if (size == 2) {
                Range(get(0) * f, get(1) * f)
            } else {
                null
            }
        }

        fun loadModel(context: Context): List<PregnancyWeekInfo> {
            val model: List<PregnancyWeekInfoModel>?
            val infoJson = context.assets.open("pregnancy.json")
            infoJson.bufferedReader().use {
                model = adapter.fromJson(it.readText())
            }

            // A JSON null body yields an empty list, and a weight list that is not exactly two
            // numbers ends up null in both units.
            return model?.map {
                PregnancyWeekInfo(
                    it.week,
                    it.title,
                    it.info,
                    it.weightGram?.toRange(1f),
                    // grams to ounces
                    it.weightGram?.toRange(0.03527396f),
                    it.lengthCentimeters,
                    // centimeters to inches
                    it.lengthCentimeters?.let { c -> c / 2.54f }
                )
            }.orEmpty()
        }
    }
}
