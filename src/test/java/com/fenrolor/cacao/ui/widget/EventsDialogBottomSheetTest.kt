/*
 * Hosts EventsDialogBottomSheet in a bare FragmentActivity under plain Robolectric and checks its
 * two ways out. Choosing the sleep row hands Option.SLEEP to the listener once and removes the
 * sheet. A back press on its dialog leaves the sheet added. The tag "Add Event" is the one Home
 * looks the sheet up by.
 */
package com.fenrolor.cacao.ui.widget

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.fenrolor.cacao.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsDialogBottomSheetTest {

    @Test
    fun theHomeAddEventSheetClosesAndHandsOnTheChosenEvent() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The Material Components theme is set on the instance before setup() creates the
        // activity, because Material bottom-sheet views need that theme when they are inflated.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        // Every option delivered is recorded, so the assertion also catches a duplicate delivery.
        val chosen = mutableListOf<EventsDialogBottomSheet.Option>()
        val sheet = EventsDialogBottomSheet(object : EventsDialogBottomSheet.OptionListener {
            override fun onOptionSelected(option: EventsDialogBottomSheet.Option) {
                chosen.add(option)
            }
        })

        sheet.show(activity.supportFragmentManager, "Add Event")
        // Idling commits the show transaction, so sheet.dialog exists below; the !! fails if it
        // does not.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.dialog!!.findViewById<android.view.View>(R.id.ll_event_sleep).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(EventsDialogBottomSheet.Option.SLEEP), chosen)
        // isAdded false means the sheet dismissed itself after the choice.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun backLeavesTheAddEventSheetOpen() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val sheet = EventsDialogBottomSheet(object : EventsDialogBottomSheet.OptionListener {
            override fun onOptionSelected(option: EventsDialogBottomSheet.Option) {}
        })

        sheet.show(activity.supportFragmentManager, "Add Event")
        shadowOf(Looper.getMainLooper()).idle()
        // Back goes straight to the sheet's dialog; the sheet is expected to still be added
        // afterwards.
        sheet.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sheet.isAdded)
    }
}
