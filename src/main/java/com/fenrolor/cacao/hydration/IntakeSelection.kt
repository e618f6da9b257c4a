/*
 * Process-wide holder of the intake id set when log-water or bottle screens open.
 */
package com.fenrolor.cacao.hydration

object IntakeSelection {
    var intakeId: String? = null
}
