/*
 * Checks the pregnancy-end date step alone: picking an end date and saving must set it on the
 * seeded active pregnancy and navigate to the birth-date step. The pregnancy is saved through the
 * Koin repository of a signed-in Firebase user, the step is hosted first with BirthDateFragment as
 * the second destination, and the result is read back by start date after idling the main looper.
 * Koin is stopped after the test so its global container does not carry over.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.pdcore.features.twoStepNavHost
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.customvaluepicker.DatePicker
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
class PregnancyEndFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun confirmingAnEndDateEndsTheActivePregnancyAndMovesOn() {
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-end")
        // Started 200 days ago, so the seeded due date is 80 days from today; the chosen end is
        // yesterday.
        val start = LocalDate.now().minusDays(200)
        val end = LocalDate.now().minusDays(1)
        val pregnancies = koin.get<PregnancyRepository>()
        runBlocking {
            koin.get<FirestoreService>().userDocument().set(mapOf("periodDataEncrypted" to false)).await()
            pregnancies.savePregnancy(Pregnancy(start, start.plusDays(280)))
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No arguments are passed, so the pregnancy that gets ended is the seeded one, found
        // without an id from the arguments.
        val host = twoStepNavHost(activity, PregnancyEndFragment::class.java, R.id.toNext, BirthDateFragment::class.java)
        shadowOf(Looper.getMainLooper()).idle()

        // The picker's value is set programmatically, and saving stores it.
        activity.findViewById<DatePicker>(R.id.date_picker).setValue(end)
        activity.findViewById<View>(R.id.save_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Id 2 is BirthDateFragment, the host's second destination.
        assertEquals(2, host.navController.currentDestination?.id)
        val ended = pregnancies.getPregnancy(start)
        ended.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        // Read back under the start date; the end date must be exactly the picked day.
        assertEquals(end, ended.value?.endDate)
    }
}
