/*
 * The contract for drawing one CyclePhase subclass onto a FlippableCyclePhaseView, keyed by
 * phaseClass.
 */
package com.fenrolor.cyclephase

import kotlin.reflect.KClass

interface CyclePhaseRenderer<T : CyclePhase> {
    val phaseClass: KClass<T>

    fun render(cyclePhase: T, view: FlippableCyclePhaseView)
}
