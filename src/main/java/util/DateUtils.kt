package util

import dates.DateKeys
import org.joda.time.LocalDate

/**
 * Dates as database keys; the same day key the Firestore documents use.
 */
object DateUtils {
    fun toDbDate(date: LocalDate): String = DateKeys.key(date)
}
