/*
 * Inputs to ProgramReducer: open a program or its exercises by id, show the subscription screen,
 * or go back.
 */
package com.fenrolor.cacao.content.program

sealed class ProgramCommand {
    data class ShowProgram(val program_id: String) : ProgramCommand()
    data class ShowExercises(val program_id: String) : ProgramCommand()
    object ShowSubscription : ProgramCommand()

    object Back : ProgramCommand()
}
