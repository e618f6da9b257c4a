/*
 * Drives DiaryActivity's entry screens as the home screen opens them and checks what lands in the
 * stored day. Each test signs in its own user, opens the activity at a Destination for the fixed
 * date through open, fills a view and submits, then reads the day back with storedDay. The
 * add-event tests instead go through the diary home's add button and the EventsDialogBottomSheet,
 * one of them across an activity recreation. Saving is expected to finish the activity, while a
 * shortened saved note must keep it open behind a dialog.
 */
package com.fenrolor.cacao.diary.noteentry

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.binding.MeasurementPickerBinding
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.openDiary
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.ui.widget.EventsDialogBottomSheet
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class NoteFragmentTest {

    /**
     * One day is shared by open and storedDay, so what a test saves is what it reads back.
     */
    private val date = LocalDate(2024, 3, 5)

    @Test
    fun savingANoteStoresItForTheDayAndLeavesTheScreen() {
        val koin = signedInDiaryUser("user-note")
        // The intent the home screen's note button starts
        val activity = open(DiaryActivity.Destination.Note, R.id.note)

        activity.findViewById<EditText>(R.id.note).setText("Cramps in the evening")
        activity.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A save finishes the activity rather than leaving it on the note screen.
        assertTrue(activity.isFinishing)
        assertEquals("Cramps in the evening", storedDay(koin)?.note)
    }

    @Test
    fun deletingTextFromASavedNoteAsksToSaveOnBack() {
        signedInDiaryUser("user-note-delete")
        val first = open(DiaryActivity.Destination.Note, R.id.note)
        first.findViewById<EditText>(R.id.note).setText("Cramps in the evening")
        first.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A second activity for the same day loads the note saved above.
        val activity = open(DiaryActivity.Destination.Note, R.id.note)
        val note = activity.findViewById<EditText>(R.id.note)
        // Waits for the stored text to fill the field before editing it.
        idleUntil(50) { note.text.isNotEmpty() }
        // Removes the first seven characters, leaving "in the evening", so the text now differs
        // from the saved note.
        note.text.delete(0, "Cramps ".length)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // Back does not finish the activity while the text differs from what was saved; a dialog
        // is showing instead.
        assertFalse(activity.isFinishing)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun aWeightLoggedFromHomeIsStoredForTheDay() {
        val koin = signedInDiaryUser("user-weight")
        // The intent the home screen's weight button starts
        val activity = open(DiaryActivity.Destination.Weight, R.id.weight_picker)

        activity.findViewById<MeasurementNumberPicker>(R.id.weight_picker).setValueAndUnit(70.5, true)
        activity.findViewById<Button>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(70.5, storedDay(koin)?.weight)
    }

    @Test
    fun aMoodLoggedFromHomesSymptomsButtonIsStoredForTheDay() {
        val koin = signedInDiaryUser("user-moods")
        // The intent the home screen's symptoms button starts
        val activity = open(DiaryActivity.Destination.Symptoms, R.id.moods)

        // The first mood from Mood.getAll, whatever its id, is the one expected back.
        val happy = com.fenrolor.noteemoticons.model.Mood.getAll().first().id
        activity.findViewById<com.fenrolor.noteemoticons.views.MoodEmoticonsView>(R.id.moods).setSelectedIds(setOf(happy))
        activity.findViewById<Button>(R.id.save).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(listOf(happy), storedDay(koin)?.logSelection?.moods)
    }

    /** DiaryActivity at the destination for the day, once its screen holds the view with this id. */
    private fun open(destination: DiaryActivity.Destination, viewId: Int): DiaryActivity {
        val intent = DiaryActivity.createIntent(ApplicationProvider.getApplicationContext<Application>(), destination, date)
        val activity = Robolectric.buildActivity(DiaryActivity::class.java, intent).create().start().resume().get()
        // Polls until the destination's screen has created the given view, so callers can find it
        // right away.
        idleUntil(50) { activity.findViewById<View>(viewId) != null }
        return activity
    }

    /** The day's entry as the diary's view model reads it back. */
    private fun storedDay(koin: Koin) = koin.get<NotesEventViewModel>().run {
        // Selecting the date and observing with an empty observer makes the LiveData load, and
        // idling the main looper lets it deliver. The returned value is null if nothing has loaded
        // by then.
        setSelectedDate(date)
        getDataState().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        getDataState().value
    }
    @Test
    fun theDiarysAddEventSheetOutlivesARotationAndStillOpensTheChosenEditor() {
        signedInDiaryUser("user-rotate")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // setup takes the activity all the way to visible, so the diary home is fully started
        // before the add button is pressed.
        val controller = Robolectric.buildActivity(DiaryActivity::class.java, DiaryActivity.createIntent(app)).setup()
        idleUntil(50) { controller.get().findViewById<android.view.View>(R.id.addPhaseButton) != null }
        controller.get().findViewById<android.view.View>(R.id.addPhaseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Destroys and rebuilds the activity as a configuration change does. The sheet must come
        // back from the fragment manager under the tag "Add Event" and still be showing.
        controller.recreate()
        val diary = controller.get()
        var sheet: EventsDialogBottomSheet? = null
        idleUntil(50) { sheet = diary.supportFragmentManager.findFragmentByTag("Add Event") as EventsDialogBottomSheet?; sheet?.dialog?.isShowing == true }
        // The temperature row of the restored sheet must still navigate the rebuilt activity's nav
        // host.
        sheet!!.requireDialog().findViewById<android.view.View>(R.id.ll_event_temperature).performClick()
        val host = diary.supportFragmentManager.findFragmentById(R.id.navigation_host_container) as androidx.navigation.fragment.NavHostFragment
        idleUntil(50) { host.navController.currentDestination?.id == R.id.temperatureFragment }

        assertEquals(R.id.temperatureFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun aTemperatureLoggedFromTheDiarysAddEventSheetIsStoredForTheDay() {
        val koin = signedInDiaryUser("user-temperature")
        val (diary, host) = openDiary()
        val navController = host.navController

        // The diary home's add button, then the sheet's temperature row
        diary.findViewById<android.view.View>(R.id.addPhaseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = diary.supportFragmentManager.findFragmentByTag("Add Event") as EventsDialogBottomSheet
        sheet.requireDialog().findViewById<android.view.View>(R.id.ll_event_temperature).performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.temperatureFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        // The date comes from the screen's navigation arguments, so the read-back below uses the
        // day the screen was opened for rather than an assumed one.
        val date = TemperatureFragmentArgs.fromBundle(screen.requireArguments()).selectedDate
        val picker = MeasurementPickerBinding.bind(screen.requireView())
        picker.picker.setValueAndUnit(37.2, true)
        picker.submitButton.performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.diaryHomeFragment }

        assertEquals(R.id.diaryHomeFragment, navController.currentDestination?.id)
        val stored = koin.get<NotesEventViewModel>()
        stored.setSelectedDate(date)
        stored.getDataState().observeForever { }
        // Waits for a temperature rather than just a non-null state, since the day's data can
        // arrive before the saved value does.
        idleUntil(50) { stored.getDataState().value?.temperature != null }
        assertEquals(37.2, stored.getDataState().value?.temperature!!, 0.001)
        // Only a temperature was entered, so the weight of the same day stays null.
        assertEquals(null, stored.getDataState().value?.weight)
    }
}
