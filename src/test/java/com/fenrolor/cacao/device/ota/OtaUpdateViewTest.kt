/*
 * Builds an OtaUpdateView on a bare Robolectric activity with a counting startOta and empty finish
 * and back callbacks. It then drives the view through the updating, no-Bluetooth and success
 * states, checking which button group each state shows or removes. The error group's try-again
 * click must call startOta exactly once.
 */
package com.fenrolor.cacao.device.ota

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.fenrolor.cacao.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Spring firmware update screen: its layout inflates, each state shows its own button group, and retry restarts the update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OtaUpdateViewTest {

    @Test
    fun progressShowsTheUpdatingGroupAnErrorTheRetryThatRestartsTheUpdate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Applied before OtaUpdateView is created, so whatever the view inflates resolves its
        // attributes against an AppCompat light theme.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        // Counts startOta calls. The single retry click below must raise it from 0 to 1.
        var starts = 0
        val view = OtaUpdateView(activity, startOta = { starts++ }, finish = {}, back = {})
        activity.setContentView(view)

        view.showUpdating(42)
        assertEquals(42, view.findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.updating_button_wrapper).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.error_buttons).visibility)
        // While updating, the toolbar is INVISIBLE rather than GONE, so it keeps its space in the
        // layout while hidden.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.toolbar).visibility)

        view.showNoBluetooth()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.error_buttons).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.updating_button_wrapper).visibility)
        assertEquals(activity.getString(R.string.ota_update_error_message2_no_bluetooth),
            view.findViewById<TextView>(R.id.text_view_subtitle2).text.toString())
        // performClick runs the click listener at once, on this thread, so the count is already 1
        // on the next line.
        view.findViewById<Button>(R.id.try_again).performClick()
        assertEquals(1, starts)

        // Success hides the error group again, so switching states also resets the group left over
        // from the error state.
        view.showSuccess()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.success_button).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.error_buttons).visibility)
    }
}
