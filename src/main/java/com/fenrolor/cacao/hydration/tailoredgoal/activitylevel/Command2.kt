/*
 * Reducer commands: ShowData displays a level, and SaveActivityLevel asks for the given level to
 * be persisted.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.activitylevel

import com.fenrolor.data.model.enums.ActivityLevel

sealed class Command2 {
    class ShowData(
            val level: ActivityLevel
    ) : Command2()

    class SaveActivityLevel(
            val level: ActivityLevel
    ) : Command2()
}
