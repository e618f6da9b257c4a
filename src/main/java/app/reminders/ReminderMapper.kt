package app.reminders

import android.content.Context
import com.fenrolor.cacao.R
import com.fenrolor.cacao.hydration.reminders.Weekday

/**
 * Converts a reminder's repeat days, seven 0/1 flags from Monday to Sunday, to the number stored
 * with the reminder (bit n set for day n + 1) and to display text.
 */
class ReminderMapper(private val context: Context) {

    fun encode(days: Array<Int>): Int =
            days.foldIndexed(0) { index, bits, flag -> if (flag != 0) bits or (1 shl index) else bits }

    fun decode(value: Int): Array<Int> = Array(7) { (value shr it) and 1 }

    /** The repeat days as text: every day, working days, weekend, none, or the short day names. */
    fun format(days: Array<Int>): String {
        val selected = days.indices.filter { days[it] != 0 }
        return when (selected) {
            (0..6).toList() -> context.getString(R.string.reminders_repeat_every_day)
            (0..4).toList() -> context.getString(R.string.reminders_repeat_workdays)
            listOf(5, 6) -> context.getString(R.string.reminders_repeat_weekend)
            emptyList<Int>() -> context.getString(R.string.reminders_repeat_never)
            else -> selected.joinToString(", ") { Weekday.fromDayNumber(it + 1).localizedVeryShortName() }
        }
    }

    fun formatRepeat(days: Array<Int>): String = format(days)
}
