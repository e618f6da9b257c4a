package com.fenrolor.cacao.diary

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import app.binding.DatePickerScrollBinding
import app.binding.ScrollButtonBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cyclephase.CyclePhaseListView
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.openDiary
import com.fenrolor.pdcore.repository.signedInDiaryUser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppStart.HostRunner::class)
class DiaryActivityTest {

    @After
    fun releaseClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun aPeriodStarted40DaysAgoShowsAsLateWithItsCommonSymptomsOnTheDiaryHome() {
        val koin = signedInDiaryUser("user-late")
        runBlocking {
            koin.get<FirestoreService>().periodCollection(false).document()
                .set(mapOf("startedOn" to LocalDate.now().minusDays(40).toString(), "endedOn" to LocalDate.now().minusDays(36).toString())).await()
        }
        val (diary, _) = openDiary()
        val list = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        idleUntil(100) { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        // today's card, as the list lays it out: 12 days past the usual 28-day cycle
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        assertEquals(diary.getString(R.string.period_is_x_days_late, diary.resources.getQuantityString(R.plurals.cycle_days, 12, 12)),
            list.findViewById<TextView>(R.id.main_caption).text.toString())
        val symptoms = list.findViewById<TextView>(R.id.commonSymptomsContent).text.toString()
        assertTrue(symptoms, symptoms.isNotEmpty() && !symptoms.contains("%"))
    }

    @Test
    fun theTabbarsDiaryShowsTheHomeAndAPeriodStartedFromTheCycleLogIsStored() {
        // The cycle log dates the period by Joda's clock, read again for the check: held still, a run across midnight agrees
        DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis())
        val koin = signedInDiaryUser("user-diary")
        val (diary, host) = openDiary()
        val navController = host.navController
        assertEquals(R.id.diaryHomeFragment, navController.currentDestination?.id)

        // The cycle-phase list's "log period", then the cycle log's start-a-period button and the dialog's save
        diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList).onLogPeriod!!.invoke()
        idleUntil(50) { navController.currentDestination?.id == R.id.cycleLogFragment }
        val cycleLog = host.childFragmentManager.primaryNavigationFragment!!
        ScrollButtonBinding.bind(cycleLog.requireView()).button.performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.addPeriodFragment }
        val addPeriod = DatePickerScrollBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        idleUntil(50) { addPeriod.cancelButton.isEnabled }
        addPeriod.cancelButton.performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.cycleLogFragment }
        assertEquals(R.id.cycleLogFragment, navController.currentDestination?.id)

        val stored = runBlocking { koin.get<FirestoreService>().periodCollection(false).get().await() }.documents
        assertEquals(listOf(LocalDate.now().toString()), stored.map { it.getString("startedOn") })
    }
}
