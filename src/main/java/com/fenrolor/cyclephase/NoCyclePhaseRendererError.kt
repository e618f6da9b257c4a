/*
 * Runtime error naming the renderer type and the CyclePhase subclass that had no renderer.
 */
package com.fenrolor.cyclephase

class NoCyclePhaseRendererError(classInstance: CyclePhase) : RuntimeException(
    "Can't find ${CyclePhaseRenderer::class.simpleName} for ${classInstance::class.simpleName}."
)
