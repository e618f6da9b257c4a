package dateutils

import org.joda.time.LocalDate

/** True when this date is today's date in the device's time zone. */
val LocalDate.isEqualNow: Boolean get() = isEqual(LocalDate.now())
