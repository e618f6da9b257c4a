/*
 * Bundles the user's hydration-goal answers into one Serializable value that can be handed on as a
 * whole; userConfig may be null.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.information

import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.data.model.enums.ActivityLevel
import java.io.Serializable

data class Data(
    val userConfig: UserConfig?,
    val isPregnant: Boolean,
    val isBreastfeeding: Boolean,
    val activityLevel: ActivityLevel,
    val isFirstTime: Boolean,
) : Serializable
