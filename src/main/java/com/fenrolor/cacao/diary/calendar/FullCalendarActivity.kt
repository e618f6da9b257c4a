/*
 * Shows a full-screen calendar that overlays daily readiness scores on cycle data from
 * FullCalendarViewModel. Startup runs in order: onCreate sets the date and listeners,
 * observeMigration waits for migration to finish, and loadReadiness then fetches sixty days of
 * scores into dataEntries. Only after that does setupCalendar start observing tracking and data
 * state. onResume refreshes the tracking flag from user metadata, and onDestroy cancels the
 * pending score request.
 */
package com.fenrolor.cacao.diary.calendar

import com.fenrolor.cacao.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.repository.HeartRateRepository
import com.fenrolor.cacao.diary.observeMigration
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils
import com.fenrolor.cacao.util.combineLatest2
import com.fenrolor.fullcalendar.CalendarData
import com.fenrolor.pdcore.viewmodel.FullCalendarViewModel
import app.binding.DetailedCalendarBinding
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class FullCalendarActivity : AppCompatActivity() {

    private lateinit var binding: DetailedCalendarBinding

    private val viewModel by viewModel<FullCalendarViewModel>()
    private val heartRateRepository: HeartRateRepository = CacaoApplication.component.heartRateRepository()
    /**
     * Readiness score per day, filled by loadReadiness before setupCalendar hands the map to the
     * calendar.
     */
    private var dataEntries: MutableMap<LocalDate, Float> = mutableMapOf()
    private val today = LocalDate.now()
    private val trackingEnabled = MutableLiveData(false)
    private var readinessSubscription: Subscription? = null

    /**
     * This getter re-reads the intent on each access. The extra is an ISO date string written by
     * launch; when it is absent, the date falls back to today.
     */
    private val dateFromIntent: LocalDate
        get() = when {
            intent.hasExtra("com.fenrolor.cacao.ui.event.EXTRA_DATE") ->
                LocalDate.parse(intent.getStringExtra("com.fenrolor.cacao.ui.event.EXTRA_DATE"))
            else -> today
        }

    private fun setupCalendar() {
        binding.calendar.run {
            setFertilityData(null, dataEntries)
            combineLatest2(trackingEnabled, viewModel.dataState) { enabled, data ->
                enabled to data
            }.observe(this@FullCalendarActivity) { (trackingEnabled, dataState) ->
                if (trackingEnabled != false) {
                    if (dataState != null) {
                        val isEditEnabled = dataState.editEnabled && trackingEnabled != false
                        setCalendarData(CalendarData(dataState.sexDates, dataState.noteDates, dataState.periods,
                            dataState.periodPredictions, dataState.fertilityPeriods, dataState.ovulationDays,
                            dataState.pregnancies, dataState.weekIndicatorDates), isEditEnabled)
                    }
                } else {
                    setCalendarData(isEditEnabled = false)
                }
                showFertilityData()
            }
        }
    }

    fun loadReadiness(date: LocalDate) {
        // The window covers the sixty days up to the date, and first() takes one emission so the
        // subscription completes. A score with a fraction is truncated, e.g. 83.7 becomes 83.0.
        // The calendar is set up on error too, just without scores.
        readinessSubscription = heartRateRepository.dailyAggregatesObservable(date.minusDays(60), date)
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aggrs ->
                aggrs.forEach { aggr ->
                    aggr?.score?.readiness?.let { score ->
                        dataEntries[LocalDate.parse(aggr.day)] = score.toInt().toFloat()
                    }
                }
                setupCalendar()
            }, {
                setupCalendar()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailedCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val date = dateFromIntent

        binding.calendar.run {
            setDate(date)
            setOnDataEntryListener {
                viewModel.savePeriods(it, today)
            }
            setOnCloseClickListener {
                finish()
            }
        }

        observeMigration(viewModel.migrationState, findViewById(android.R.id.content)) {
            loadReadiness(dateFromIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        UserMetadataUtils.loadBoolean(this, "trackMenstrualCycle", true).also(trackingEnabled::postValue)
    }

    override fun onDestroy() {
        readinessSubscription?.unsubscribe()
        super.onDestroy()
    }
}
