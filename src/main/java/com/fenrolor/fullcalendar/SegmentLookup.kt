/*
 * Finds the segment holding an element: the greatest start at or below it, provided its end, null
 * meaning open, is not before the element; elements past lastValueReference never match.
 */
package com.fenrolor.fullcalendar

import java.util.NavigableMap

/**
 * Generic method for finding starts and ends
 */
fun <T : Comparable<T>> findSegment(element: T?, segments: NavigableMap<T, T?>, lastValueReference: T): Pair<T, T?>? {
    if (element == null || element > lastValueReference) {
        return null
    }
    val start = segments.floorKey(element) ?: return null
    val end = segments[start]
    if (end != null && element > end) {
        return null
    }
    return start to end
}
