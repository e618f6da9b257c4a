/*
 * Lists the two sources a period record can come from: PD or BB.
 */
package com.fenrolor.cqrs.events.periods;

public enum PeriodSource {
    PD,
    BB
}
