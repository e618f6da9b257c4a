/*
 * An empty final class that declares no fields or methods.
 */
package com.fenrolor.fullcalendar;

public final class FullCalendar {
}
