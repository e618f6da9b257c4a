/*
 * Lists four segment shapes: SINGLE, START, END and MIDDLE.
 */
package com.fenrolor.fullcalendar

enum class SegmentShape {
    SINGLE,
    START,
    END,
    MIDDLE,
}
