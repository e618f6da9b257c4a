/*
 * Inserts DbReferences.PLACEHOLDER_PROGRAM_ID, a property rather than a call, between the programs
 * prefix and /exercise_groups.
 */
package com.fenrolor.cacao.data

private object ContentProgramExercisesInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/programs/" + DbReferences.PLACEHOLDER_PROGRAM_ID + "/exercise_groups"
}
