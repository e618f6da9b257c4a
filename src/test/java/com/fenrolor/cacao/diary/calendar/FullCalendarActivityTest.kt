/*
 * Checks that a period stored in the repository reaches the full calendar when it is opened the
 * way the home screen's date title opens it. A signed-in user gets one March period through
 * PeriodRepository2. A bare activity records the intent that launch starts, and
 * FullCalendarActivity is built from that intent. The test then waits until the calendar view
 * holds periods and compares them with the stored one.
 */
package com.fenrolor.cacao.diary.calendar

import android.app.Activity
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.fullcalendar.FullCalendarView
import com.fenrolor.fullcalendar.R
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.signedInDiaryUser
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class FullCalendarActivityTest {

    @Test
    fun theCalendarOpenedFromTheHomeDateShowsTheStoredPeriods() {
        val koin = signedInDiaryUser("user-calendar")
        val march = Period(LocalDate(2024, 3, 1), LocalDate(2024, 3, 5))
        // The remove list is empty, so the March period is only added.
        runBlocking { koin.get<PeriodRepository2>().updatePeriods(removePeriods = emptyList(), addPeriods = listOf(march)) }

        // What the home screen's date title does
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        launch(home, LocalDate(2024, 3, 10))
        // nextStartedActivity hands back the intent that launch asked the bare activity to start,
        // so the calendar opens exactly as the home screen would open it.
        val intent = shadowOf(home).nextStartedActivity
        // Resumed but not shown: a layout pass over the seven years of week rows is very slow here
        val calendar = Robolectric.buildActivity(FullCalendarActivity::class.java, intent).create().start().resume().get()
            .findViewById<FullCalendarView>(R.id.fullCalendarView)
        idleUntil(200) { calendar.getPeriods().isNotEmpty() }
        // toMap must equal a one-entry map, so the calendar holds exactly this period: it starts
        // on 2024-03-01 and ends on 2024-03-05.
        assertEquals(mapOf(march.startedOn to march.endedOn), calendar.getPeriods().toMap())
    }
}
