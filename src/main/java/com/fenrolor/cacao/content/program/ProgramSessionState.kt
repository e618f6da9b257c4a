/*
 * Holds a process-wide first-launch flag and pending program id.
 */
package com.fenrolor.cacao.content.program

/**
 * Process-wide program state.
 */
object ProgramSessionState {

    var firstLaunch: Boolean = true

    var pendingProgramId: String = ""

}
