/*
 * Checks ConfirmPregnancyFragment's track button against the pregnancies already stored. confirm
 * signs a user into Firebase, marks the user's period data unencrypted and, when asked, saves an
 * earlier pregnancy. It then shows the fragment in a two-step nav host with a due-date start and
 * returns the destination where navigation ended, together with the repository. The tests check
 * that destination and what the repository returns afterwards.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import com.fenrolor.pdcore.features.twoStepNavHost
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.signedInFirebase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmPregnancyFragmentTest {

    @After
    fun tearDown() = stopKoin()

    private fun confirm(userId: String, dueDate: LocalDate, stored: Pregnancy?): Pair<Int?, PregnancyRepository> {
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), userId)
        val pregnancies = koin.get<PregnancyRepository>()
        runBlocking {
            // set replaces the whole user document with just this flag before any pregnancy is
            // saved.
            koin.get<FirestoreService>().userDocument().set(mapOf("periodDataEncrypted" to false)).await()
            if (stored != null) pregnancies.savePregnancy(stored)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = twoStepNavHost(activity, ConfirmPregnancyFragment::class.java, R.id.return_to_home, Fragment::class.java, bundleOf("date" to dueDate, "type" to PregnancyStartMethod.DUE_DATE, "ageOfEmbryo" to 0))
        shadowOf(Looper.getMainLooper()).idle()

        // The due date is shown in "MMMM d, yyyy" form: a full month name, the day without padding
        // and a four-digit year.
        assertEquals(dueDate.toString("MMMM d, yyyy"), activity.findViewById<TextView>(R.id.due_date_value).text.toString())
        activity.findViewById<TextView>(R.id.track_pregnancy_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The destination is null if the nav host has none.
        return host.navController.currentDestination?.id to pregnancies
    }

    @Test
    fun confirmingADueDateSavesThePregnancyAndReturnsHome() {
        val dueDate = LocalDate.now().plusDays(100)
        val (destination, pregnancies) = confirm("user-confirm", dueDate, null)

        // A save is expected to leave the nav host on destination id 2, while the refused save in
        // the next test stays on 1.
        assertEquals(2, destination)
        // The pregnancy is looked up by its start, 280 days before the due date. A due date 100
        // days ahead means a start 180 days ago.
        val saved = pregnancies.getPregnancy(dueDate.minusDays(280))
        saved.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(dueDate, saved.value?.dueDate)
    }

    @Test
    fun anOverlappingPregnancyIsNotSavedAndStaysOnTheStep() {
        val dueDate = LocalDate.now().plusDays(100)
        val earlier = LocalDate.now().minusDays(200)
        // The stored pregnancy runs from 200 days ago to 80 days ahead, so it overlaps the new
        // one, which would start 180 days ago.
        val (destination, pregnancies) = confirm("user-overlap", dueDate, Pregnancy(earlier, earlier.plusDays(280)))

        assertEquals(1, destination)
        val all = pregnancies.getAll()
        all.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        // Only the earlier pregnancy is in the list.
        assertEquals(listOf(earlier), all.value?.map { it.startDate })
    }
}
