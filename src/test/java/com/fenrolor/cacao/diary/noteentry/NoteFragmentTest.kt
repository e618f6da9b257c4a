package com.fenrolor.cacao.diary.noteentry

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.PeriodDiaryCore
import com.fenrolor.pdcore.repository.signedInFirebase
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun savingANoteStoresItForTheDayAndLeavesTheScreen() {
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-note")
        loadKoinModules(PeriodDiaryCore.periodsModule(emptyList(), emptyList()))
        val date = LocalDate(2024, 3, 5)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val provider = host.navController.navigatorProvider
        val noteDestination = provider.getNavigator(FragmentNavigator::class.java).createDestination()
            .apply { id = 1; className = NoteFragment::class.java.name }
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
            .apply { addDestination(noteDestination); startDestination = 1 }
        host.navController.setGraph(graph, Bundle().apply { putSerializable("KEY_DATE", date) })
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.note).setText("Cramps in the evening")
        activity.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val stored = koin.get<NotesEventViewModel>()
        stored.setSelectedDate(date)
        stored.getDataState().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Cramps in the evening", stored.getDataState().value?.note)
    }
}
