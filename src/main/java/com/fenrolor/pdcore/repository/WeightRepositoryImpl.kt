/*
 * Keeps the last entered weight and a "time since no data" date in SharedPreferences. The weight
 * is stored as a Float and read back through DoublePreference. getLastDataDate observes the stored
 * date string and saves the date captured at the call when none is stored yet. It then maps the
 * string to a LocalDate, using that captured date when the string is null. clear removes both
 * keys.
 */
package com.fenrolor.pdcore.repository

import android.content.SharedPreferences
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.fenrolor.pdcore.utils.DoublePreference
import com.fenrolor.pdcore.utils.StringPreferenceLiveData
import org.joda.time.LocalDate

class WeightRepositoryImpl(private val preferences: SharedPreferences) : WeightRepository {

    override fun clear() {
        preferences
            .edit()
            .remove(KEY_DOUBLE_WEIGHT)
            .remove(KEY_TIME_SINCE_NO_DATA)
            .apply()
    }

    override fun getLastDataDate(): LiveData<LocalDate> {
        val now = LocalDate.now()
        // Starts from a null default, which is what TimestampObserver takes to mean that no date
        // is saved yet.
        val timestampLiveData: LiveData<String?> = StringPreferenceLiveData(preferences, KEY_TIME_SINCE_NO_DATA, null)
        val merger = MediatorLiveData<String?>()
        merger.addSource(timestampLiveData, TimestampObserver(timestampLiveData, merger, now, this))
        return Transformations.map(merger, ParseDateFunction(now))
    }

    /**
     * The weight is narrowed to a Float, so precision beyond Float is lost: 70.123456789 is stored
     * as about 70.12346.
     */
    override fun setLastEnteredWeight(lastEnteredWeight: Double) {
        preferences
            .edit()
            .putFloat(KEY_DOUBLE_WEIGHT, lastEnteredWeight.toFloat())
            .apply()
    }

    override fun getLastEnteredWeight(): LiveData<Double?> {
        return DoublePreference(preferences, KEY_DOUBLE_WEIGHT, null)
    }

    /**
     * Stores the given date as the time since no weight data when no timestamp is saved yet,
     * then forwards the stored value to the mediator.
     */
    private class TimestampObserver(
        private val liveData: LiveData<String?>,
        private val mediator: MediatorLiveData<String?>,
        private val date: LocalDate,
        private val weightRepository: WeightRepositoryImpl
    ) : Observer<String?> {
        override fun onChanged(value: String?) {
            // The date is written only while nothing is stored, so later calls keep the first
            // saved date instead of moving it forward.
            if (liveData.value == null) {
                weightRepository.preferences
                    .edit()
                    .putString(KEY_TIME_SINCE_NO_DATA, date.toString())
                    .apply()
            }
            // On the first emission this can still be null, and ParseDateFunction then falls back
            // to the same captured date.
            mediator.value = liveData.value
        }
    }

    private class ParseDateFunction(private val date: LocalDate) : Function<String?, LocalDate> {
        override fun apply(timestamp: String?): LocalDate {
            // Parses the ISO text that LocalDate.toString writes in TimestampObserver, and a null
            // timestamp yields the captured date.
            return timestamp?.let { LocalDate.parse(it) } ?: date
        }
    }

    companion object {
        private const val KEY_TIME_SINCE_NO_DATA = "time_since_no_data"
        private const val KEY_DOUBLE_WEIGHT = "last_entered_weight"
    }
}
