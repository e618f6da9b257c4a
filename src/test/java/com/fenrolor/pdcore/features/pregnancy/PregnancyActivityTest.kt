/*
 * Exercises the pregnancy flow under Robolectric with a signed-in Firebase user and the diary's
 * Koin graph. One test starts PregnancyActivity in setup mode and follows its navigation from the
 * start step to the last-period step, checking the screen names a recording ScreenTracker
 * receives. The other seeds a started pregnancy, hosts DeliveryFragment in a two-step navigation
 * host, picks a caesarean delivery and reads the stored pregnancy back. Koin is stopped after each
 * test so the next setUp can start it again.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.ScreenTracker
import com.fenrolor.pdcore.features.twoStepNavHost
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.signedInFirebase
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.LocalDate
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PregnancyActivityTest {
    /**
     * Screen names the tracker receives, in the order they arrive.
     */
    private val tracked = mutableListOf<String>()

    @Before
    fun setUp() {
        signedInFirebase(ApplicationProvider.getApplicationContext(), "user-preg")
        // Added after signedInFirebase has started Koin, as loadKoinModules needs a running Koin.
        loadKoinModules(module { single<ScreenTracker> { object : ScreenTracker { override fun trackScreen(name: String) { tracked += name } } } })
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun setupStartsOnTheStartStepAndNextOpensTheLastPeriodStep() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PregnancyActivity::class.java)
            .putExtra("MODE_KEY", Class.forName(PregnancyActivity::class.java.name + "\$Mode").enumConstants.first { (it as Enum<*>).name == "SETUP" } as java.io.Serializable)
        val activity = Robolectric.buildActivity(PregnancyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.pregnancy_nav) as NavHostFragment).navController
        assertEquals(R.id.pregnancyStartFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.button_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.lastPeriodFragment, navController.currentDestination?.id)
        assertEquals(listOf("PregnancyStartFragment", "LastPeriodFragment"), tracked)
    }

    @Test
    fun aCaesareanDeliveryOfAStartedPregnancyIsStoredAndMovesOn() {
        val koin = GlobalContext.get()
        val start = LocalDate.now().minusDays(270)
        val pregnancies = koin.get<PregnancyRepository>()
        runBlocking {
            // The user document marks period data as not encrypted before the pregnancy is saved.
            // The start lies 270 days back and the due date 280 days after it, so the pregnancy is
            // ten days short of its due date.
            koin.get<FirestoreService>().userDocument().set(mapOf("periodDataEncrypted" to false)).await()
            pregnancies.savePregnancy(Pregnancy(start, start.plusDays(280)))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val host = twoStepNavHost(activity, DeliveryFragment::class.java, R.id.toNext, Fragment::class.java, bundleOf("startDate" to start, "name" to "Mia", "birthDate" to LocalDate.now().minusDays(2), "weight" to 3.2f))
        shadowOf(Looper.getMainLooper()).idle()

        val screen = host.requireView()
        // The caesarean row is picked by the enum's ordinal, which works only while the list shows
        // the options in enum order and that row is laid out as a child.
        screen.findViewById<RecyclerView>(R.id.optionsList).getChildAt(DeliveryFragment.PregnancyDeliveryOptions.CESAREAN_SECTION.ordinal).performClick()
        screen.findViewById<View>(R.id.button_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The destination reached through R.id.toNext in the host built above is expected to carry
        // id 2.
        assertEquals(2, host.navController.currentDestination?.id)
        val completed = pregnancies.getPregnancy(start)
        // An empty observer makes the LiveData active so that it loads; idling the looper then
        // delivers the value read below.
        completed.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DeliveryType.CESAREAN_SECTION, completed.value?.deliveryType)
    }
}
