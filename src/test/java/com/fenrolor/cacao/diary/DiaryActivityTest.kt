package com.fenrolor.cacao.diary

import android.app.Application
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.binding.DatePickerScrollBinding
import app.binding.ScrollButtonBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cyclephase.CyclePhaseListView
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.signedInDiaryUser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppStart.HostRunner::class)
class DiaryActivityTest {

    @After
    fun releaseClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun theTabbarsDiaryShowsTheHomeAndAPeriodStartedFromTheCycleLogIsStored() {
        // The cycle log dates the period by Joda's clock, read again for the check: held still, a run across midnight agrees
        DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis())
        val koin = signedInDiaryUser("user-diary")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The intent Tabbar's diary tab starts; resumed but not shown: a layout pass over the date pickers takes minutes here
        val diary = Robolectric.buildActivity(DiaryActivity::class.java, DiaryActivity.createIntent(app)).create().start().resume().get()
        var host: NavHostFragment? = null
        idleUntil(50) { host = diary.supportFragmentManager.findFragmentById(R.id.navigation_host_container) as? NavHostFragment; host?.navController?.currentDestination != null }
        val navController = host!!.navController
        assertEquals(R.id.diaryHomeFragment, navController.currentDestination?.id)

        // The cycle-phase list's "log period", then the cycle log's start-a-period button and the dialog's save
        diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList).onLogPeriod!!.invoke()
        idleUntil(50) { navController.currentDestination?.id == R.id.cycleLogFragment }
        val cycleLog = host!!.childFragmentManager.primaryNavigationFragment!!
        ScrollButtonBinding.bind(cycleLog.requireView()).button.performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.addPeriodFragment }
        val addPeriod = DatePickerScrollBinding.bind(host!!.childFragmentManager.primaryNavigationFragment!!.requireView())
        idleUntil(50) { addPeriod.cancelButton.isEnabled }
        addPeriod.cancelButton.performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.cycleLogFragment }
        assertEquals(R.id.cycleLogFragment, navController.currentDestination?.id)

        val stored = runBlocking { koin.get<FirestoreService>().periodCollection(false).get().await() }.documents
        assertEquals(listOf(LocalDate.now().toString()), stored.map { it.getString("startedOn") })
    }
}
