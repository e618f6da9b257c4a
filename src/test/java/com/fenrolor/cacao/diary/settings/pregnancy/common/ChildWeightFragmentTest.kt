/*
 * Checks that the child-weight step, hosted as the first of two destinations, passes the chosen
 * weight on as a float argument together with the earlier steps' values when Continue is pressed.
 * The test signs a user into Firebase through Koin, stores user settings that the expected
 * kilogram value depends on, builds the arguments a previous step would have sent, and inspects
 * the back stack entry reached after navigation.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.pdcore.features.twoStepNavHost
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.FirestoreService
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
class ChildWeightFragmentTest {

    /**
     * stopKoin clears the global container that signedInFirebase set up; Koin cannot be started
     * again while one is running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theChosenWeightInKilogramsGoesOnToTheDeliveryStep() {
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-child")
        runBlocking {
            // Unencrypted period data and the si_units setting, under which the weight step is
            // expected to pass a kilogram value.
            koin.get<FirestoreService>().userDocument().set(mapOf("periodDataEncrypted" to false,
                "settings" to mapOf("si_units" to "1"))).await()
        }
        val birth = LocalDate.now().minusDays(3)
        // The arguments the name step forwards: a start 39 weeks before a birth three days ago,
        // the name and the birth date.
        val args = Bundle().apply {
            putSerializable("startDate", birth.minusWeeks(39)); putString("name", "Ada"); putSerializable("birthDate", birth)
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        // Hosts the weight fragment with the toNext action leading to NameFragment, which the
        // assertion below finds under destination id 2.
        val host = twoStepNavHost(activity, ChildWeightFragment::class.java, R.id.toNext, NameFragment::class.java, args)
        shadowOf(Looper.getMainLooper()).idle()

        // Continue is pressed without moving the picker, so the 1.5 asserted below is the value
        // the step starts from.
        activity.findViewById<View>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The current entry is the one navigated to, so its arguments are exactly what the weight
        // step sent.
        val next = host.navController.currentBackStackEntry!!
        assertEquals(2, next.destination.id)
        assertEquals(1.5f, next.arguments!!.getFloat("weight"))
        assertEquals("Ada", next.arguments!!.getString("name"))
    }
}
