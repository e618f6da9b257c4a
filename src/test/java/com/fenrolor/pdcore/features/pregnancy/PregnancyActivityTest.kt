package com.fenrolor.pdcore.features.pregnancy

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.ScreenTracker
import com.fenrolor.pdcore.repository.signedInFirebase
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
    private val tracked = mutableListOf<String>()

    @Before
    fun setUp() {
        signedInFirebase(ApplicationProvider.getApplicationContext(), "user-preg")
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
}
