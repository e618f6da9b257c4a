package dates

import org.joda.time.LocalDate
import org.joda.time.format.ISODateTimeFormat

/**
 * The key of a day in Firestore and the Realtime Database: its ISO date, yyyy-MM-dd, as the diary
 * keys its event documents.
 */
object DateKeys {
    private val formatter = ISODateTimeFormat.date()

    fun key(date: LocalDate): String = date.toString(formatter)

    fun toKey(date: LocalDate): String = key(date)
}

val LocalDate.dayKey: String
    get() = DateKeys.key(this)
