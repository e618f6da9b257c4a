package com.fenrolor.fullcalendar

/**
 * Thrown by CycleSegments.addDate when a tapped date can't be added to or removed from the periods.
 */
class AddToSegmentInvalidInputData(message: String) : Exception(message)
