/*
 * Sends a CyclePhase to the renderer registered for its exact class and only logs when there is
 * none.
 */
package com.fenrolor.cyclephase

import logging.Logger2
import kotlin.reflect.KClass

class CyclePhaseRendererRegistry {

    /**
     * associateBy keeps the last renderer when two report the same phaseClass, and subclasses of a
     * key never match it.
     */
    private val renderers: Map<KClass<out CyclePhase>, CyclePhaseRenderer<out CyclePhase>> =
        listOf(
            UnknownPhaseRenderer(),
            LatePeriodRenderer(),
            PeriodPhaseRenderer(),
            FollicularPhaseRenderer(),
            FertileWindowPhaseRenderer(),
            FertileOvulationRenderer(),
            FertilePostOvulationRenderer(),
            LutealPhaseRenderer(),
            PostPartumPeriodPhaseRenderer(),
            PostPartumCyclePhaseRenderer()
        ).associateBy { it.phaseClass }

    private fun <T : CyclePhase> findRenderer(
        cyclePhase: T
    ): CyclePhaseRenderer<T>? {
        // This unchecked cast holds because each key is the renderer's own phaseClass, so the
        // renderer found accepts that phase type.
        return renderers[cyclePhase::class] as CyclePhaseRenderer<T>?
    }

    fun render(cyclePhase: CyclePhase, cyclePhaseView: FlippableCyclePhaseView) {
        val renderer = findRenderer(cyclePhase)
        if (renderer != null) {
            renderer.render(cyclePhase, cyclePhaseView)
        } else {
            // With no renderer, the view keeps whatever it showed before.
            Logger2.d(NoCyclePhaseRendererError(cyclePhase))
        }
    }
}
