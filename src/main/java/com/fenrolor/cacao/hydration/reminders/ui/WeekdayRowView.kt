/*
 * Builds one tappable row for a single day of the week, with a label, an optional divider and a
 * selector mark that is shown only when the day is selected. A tap passes the row's day index back
 * to the click callback, which lets the parent change its state and rebuild the rows.
 */
package com.fenrolor.cacao.hydration.reminders.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.fenrolor.cacao.R

/**
 * day is an opaque index that is only handed back to click, and selected is treated as on for any
 * value other than 0.
 */
class WeekdayRowView @JvmOverloads constructor(
        context: Context,
        day: Int,
        selected: Int = 0,
        @StringRes
        weekdayText: Int = R.string.spring_sync_failed,
        val click: (day: Int) -> Unit,
        showDivider: Boolean = true,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.view_hydration_reminder_weekday_row, this)

        val resources = context.resources

        // The weekday name is inserted into a formatted label string rather than used on its own.
        findViewById<TextView>(R.id.label).text = resources.getString(R.string.edit_reminder_weekday_row_label, resources.getString(weekdayText))

        if (!showDivider) {
            findViewById<View>(R.id.divider).visibility = View.GONE
        }
        // The selector is hidden for unselected days; rows are not updated later, so showing a new
        // state means building a new row.
        if (selected == 0) {
            findViewById<ImageView>(R.id.selector).visibility = View.GONE
        }


        findViewById<LinearLayout>(R.id.container).setOnClickListener({ v -> onRowClicked(day, v) })

    }

    private fun onRowClicked(day: Int, v: View) {
        click(day)
    }
}
