/*
 * Two modes: View forwards day taps, Edit changes period selection.
 */
package com.fenrolor.fullcalendar

enum class Mode {
    View, Edit
}
