package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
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

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theChosenWeightInKilogramsGoesOnToTheDeliveryStep() {
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-child")
        runBlocking {
            koin.get<FirestoreService>().userDocument().set(mapOf("periodDataEncrypted" to false,
                "settings" to mapOf("si_units" to "1"))).await()
        }
        val birth = LocalDate.now().minusDays(3)
        val args = Bundle().apply {
            putSerializable("startDate", birth.minusWeeks(39)); putString("name", "Ada"); putSerializable("birthDate", birth)
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val provider = host.navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val weightStep = fragments.createDestination().apply { id = 1; className = ChildWeightFragment::class.java.name }
        weightStep.putAction(R.id.toNext, NavAction(2))
        val nextStep = fragments.createDestination().apply { id = 2; className = NameFragment::class.java.name }
        host.navController.setGraph(NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
            .apply { addDestination(weightStep); addDestination(nextStep); startDestination = 1 }, args)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = host.navController.currentBackStackEntry!!
        assertEquals(2, next.destination.id)
        assertEquals(1.5f, next.arguments!!.getFloat("weight"))
        assertEquals("Ada", next.arguments!!.getString("name"))
    }
}
