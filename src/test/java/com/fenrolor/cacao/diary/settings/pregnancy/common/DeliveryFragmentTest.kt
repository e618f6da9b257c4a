/*
 * Exercises the delivery step alone: with an active pregnancy seeded in the repository, choosing a
 * caesarean delivery and pressing Continue must store the delivery type and the child on that
 * pregnancy and then navigate on. The test builds the step's arguments as the earlier steps would,
 * hosts it as the first of two destinations with a plain Fragment as the target, and reads the
 * stored pregnancy back by its start date. Koin is stopped after the test because signedInFirebase
 * starts a global container.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.pdcore.features.twoStepNavHost
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.model.DeliveryType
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
class DeliveryFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCaesareanDeliveryCompletesThePregnancyWithTheChildAndMovesOn() {
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-delivery")
        // Start 270 days ago, so the seeded due date is 10 days from today; the birth is two days
        // ago.
        val start = LocalDate.now().minusDays(270)
        val birth = LocalDate.now().minusDays(2)
        val pregnancies = koin.get<PregnancyRepository>()
        runBlocking {
            // The user document is written with period data unencrypted before the pregnancy is
            // saved.
            koin.get<FirestoreService>().userDocument().set(mapOf("periodDataEncrypted" to false)).await()
            pregnancies.savePregnancy(Pregnancy(start, start.plusDays(280)))
        }

        // setup() takes the activity through create, start and resume, unlike the create().start()
        // used in the other files.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Arguments as the weight step sends them; startDate matches the seeded start, and the
        // stored pregnancy is read back under it.
        val host = twoStepNavHost(activity, DeliveryFragment::class.java, R.id.to_next, Fragment::class.java, bundleOf("startDate" to start, "name" to "Mia", "birthDate" to birth, "weight" to 3.2f))
        shadowOf(Looper.getMainLooper()).idle()

        // The radio is checked directly instead of clicked, and Continue then submits the choice.
        activity.findViewById<RadioButton>(R.id.cesarean_section_option).isChecked = true
        activity.findViewById<View>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Id 2 is the host's second destination, so the step navigated on after saving.
        assertEquals(2, host.navController.currentDestination?.id)
        val completed = pregnancies.getPregnancy(start)
        // The empty observer activates the live data and the idle lets its value load before its
        // fields are read.
        completed.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DeliveryType.CESAREAN_SECTION, completed.value?.deliveryType)
        assertEquals(listOf("Mia"), completed.value?.children?.map { it.name })
    }
}
