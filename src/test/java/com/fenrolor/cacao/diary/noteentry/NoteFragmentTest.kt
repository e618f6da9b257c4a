package com.fenrolor.cacao.diary.noteentry

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class NoteFragmentTest {

    @Test
    fun savingANoteStoresItForTheDayAndLeavesTheScreen() {
        val koin = signedInDiaryUser("user-note")
        val date = LocalDate(2024, 3, 5)
        // The intent the home screen's note button starts
        val intent = DiaryActivity.createIntent(ApplicationProvider.getApplicationContext<Application>(), DiaryActivity.Destination.Note, date)
        val activity = Robolectric.buildActivity(DiaryActivity::class.java, intent).create().start().resume().get()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<EditText>(R.id.note) != null) break
            Thread.sleep(50)
        }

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

    @Test
    fun aWeightLoggedFromHomeIsStoredForTheDay() {
        val koin = signedInDiaryUser("user-weight")
        val date = LocalDate(2024, 3, 5)
        // The intent the home screen's weight button starts
        val intent = DiaryActivity.createIntent(ApplicationProvider.getApplicationContext<Application>(), DiaryActivity.Destination.Weight, date)
        val activity = Robolectric.buildActivity(DiaryActivity::class.java, intent).create().start().resume().get()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<MeasurementNumberPicker>(R.id.weight_picker) != null) break
            Thread.sleep(50)
        }

        activity.findViewById<MeasurementNumberPicker>(R.id.weight_picker).setValueAndUnit(70.5, true)
        activity.findViewById<Button>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val stored = koin.get<NotesEventViewModel>()
        stored.setSelectedDate(date)
        stored.getDataState().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(70.5, stored.getDataState().value?.weight)
    }

    @Test
    fun aMoodLoggedFromHomesSymptomsButtonIsStoredForTheDay() {
        val koin = signedInDiaryUser("user-moods")
        val date = LocalDate(2024, 3, 5)
        // The intent the home screen's symptoms button starts
        val intent = DiaryActivity.createIntent(ApplicationProvider.getApplicationContext<Application>(), DiaryActivity.Destination.Symptoms, date)
        val activity = Robolectric.buildActivity(DiaryActivity::class.java, intent).create().start().resume().get()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<android.view.View>(R.id.moods) != null) break
            Thread.sleep(50)
        }

        val happy = com.fenrolor.noteemoticons.model.Mood.getAll().first().id
        activity.findViewById<com.fenrolor.noteemoticons.views.MoodEmoticonsView>(R.id.moods).setSelectedIds(setOf(happy))
        activity.findViewById<Button>(R.id.save).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val stored = koin.get<NotesEventViewModel>()
        stored.setSelectedDate(date)
        stored.getDataState().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(happy), stored.getDataState().value?.logSelection?.moods)
    }
}
