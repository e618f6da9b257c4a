/*
 * Fixed set of outcomes a pregnancy record can end with.
 */
package com.fenrolor.cqrs.events.pregnancy;

public enum PregnancyEndType {
    LIVE_BIRTH,
    PREMATURE_BIRTH,
    STILLBORN,
    ABORTION,
    MISCARRIAGE
}
