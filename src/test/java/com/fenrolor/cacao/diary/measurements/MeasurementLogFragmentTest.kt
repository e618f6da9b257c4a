/*
 * Follows a weight from the view model to the diary home's weight card, into the measurement log
 * and out again through a row's delete button. The weight is saved first through
 * NotesEventViewModel for a day two days back. DiaryActivity is then built from its tab intent,
 * and the card is found in the nav host's current fragment. A click on the card moves to
 * measurementLogFragment, whose MeasurementAdapter list is checked before and after the delete.
 */
package com.fenrolor.cacao.diary.measurements

import android.app.Application
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.binding.CyclePhaseBinding
import app.binding.RecyclerScrollBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.layOut
import com.fenrolor.pdcore.repository.tap
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class MeasurementLogFragmentTest {

    @Test
    fun theDiaryHomesWeightCardListsTheWeightsLoggedAndARowsDeleteClearsIt() {
        val koin = signedInDiaryUser("user-weight-log")
        val date = LocalDate.now().minusDays(2)
        val notes = koin.get<NotesEventViewModel>()
        notes.setSelectedDate(date)
        // An empty observer keeps the LiveData active so the day's data loads, and the save below
        // waits until it has.
        notes.getDataState().observeForever { }
        idleUntil { notes.getDataState().value != null }
        // The call WeightFragment saves a weight with
        notes.setTemperature(70.5, true)
        // Runs the main-looper work the save posted before the diary opens.
        shadowOf(Looper.getMainLooper()).idle()

        // The intent Tabbar's diary tab starts; resumed but not shown (no layout pass)
        val diary = Robolectric.buildActivity(DiaryActivity::class.java, DiaryActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).create().start().resume().get()
        var host: NavHostFragment? = null
        // host is reassigned on every try because the nav host fragment may not be attached yet,
        // and the loop ends once its graph has a current destination.
        idleUntil { host = diary.supportFragmentManager.findFragmentById(R.id.navigation_host_container) as? NavHostFragment; host?.navController?.currentDestination != null }
        val card = CyclePhaseBinding.bind(host!!.childFragmentManager.primaryNavigationFragment!!.requireView()).actionSection
        // the card's unit reads as itself (key_value_template), not as the template's name
        idleUntil { card.valueText.text.isNotEmpty() }
        // The assertion message is the card's own text, so a failure shows what the card actually
        // read.
        assertTrue(card.valueText.text.toString(), card.valueText.text.toString() in listOf(diary.getString(R.string.common_units_kg), diary.getString(R.string.common_units_lbs)))
        card.root.performClick()
        idleUntil { host!!.navController.currentDestination?.id == R.id.measurementLogFragment }
        val log = RecyclerScrollBinding.bind(host!!.childFragmentManager.primaryNavigationFragment!!.requireView())
        val adapter = log.recyclerView.adapter as MeasurementAdapter
        idleUntil { adapter.currentList.isNotEmpty() }

        // One row is expected, for the day two days back, holding the saved 70.5.
        assertEquals(listOf(date to 70.5), adapter.currentList.map { it.date to it.value })

        // the row's delete button, at its centre, clears the weight
        layOut(log.root)
        tap(log.recyclerView.getChildAt(0).findViewById(R.id.delete_button), log.root)
        idleUntil { adapter.currentList.isEmpty() }
        assertEquals(emptyList<Any>(), adapter.currentList)
    }
}
