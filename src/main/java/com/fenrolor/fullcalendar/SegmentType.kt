/*
 * Six segment types, separating selected, predicted and plain periods.
 */
package com.fenrolor.fullcalendar

enum class SegmentType {
    PERIOD,
    PERIOD_SELECTED,
    PERIOD_PREDICTION,
    FERTILE,
    OVULATION,
    PREGNANCY,
}
