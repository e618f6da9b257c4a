package com.fenrolor.cacao.diary.calendar

import android.content.Context
import android.content.Intent
import org.joda.time.LocalDate

/**
 * Opens FullCalendarActivity on the given date, passed as its ISO string under the extra key that
 * the activity parses.
 */
fun launch(context: Context, date: LocalDate) {
    context.startActivity(
        Intent(context, FullCalendarActivity::class.java)
            .putExtra("com.fenrolor.cacao.ui.event.EXTRA_DATE", date.toString())
    )
}
