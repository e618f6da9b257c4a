/*
 * Fixed set of kinds a pregnancy record can have.
 */
package com.fenrolor.cqrs.events.pregnancy;

public enum PregnancyType {
    NATURAL,
    IVF,
    AR
}
