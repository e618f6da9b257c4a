package com.fenrolor.cacao.diary

import app.binding.DatePickerScrollBinding
import app.binding.ScrollButtonBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cyclephase.CyclePhaseListView
import com.fenrolor.cyclephase.FlippableCyclePhaseView
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.layOut
import com.fenrolor.pdcore.repository.tap
import com.fenrolor.pdcore.repository.openDiary
import com.fenrolor.pdcore.repository.signedInDiaryUser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppStart.HostRunner::class)
class DiaryActivityTest {

    @After
    fun releaseClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun theTabbarsDiaryShowsTheHomeAndAPeriodStartedFromTheCycleLogIsStored() {
        // The cycle log dates the period by Joda's clock, read again for the check: held still, a run across midnight agrees
        DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis())
        val koin = signedInDiaryUser("user-diary")
        val (diary, host) = openDiary()
        val navController = host.navController
        assertEquals(R.id.diaryHomeFragment, navController.currentDestination?.id)

        // Today's card in the cycle-phase list: its "log period", then the cycle log's start-a-period button and the dialog's save
        val phases = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        layOut(phases)
        tap((phases.getChildAt(0) as FlippableCyclePhaseView).front.periodButton, phases)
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
