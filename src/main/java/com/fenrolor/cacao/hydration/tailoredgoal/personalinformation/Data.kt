/*
 * Serializable snapshot of the personal details edited in the tailored goal form; pregnancy is
 * kept as an optional id, and isPregnant() is true exactly when that id is set.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.personalinformation

import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import java.io.Serializable
import org.joda.time.LocalDate

data class Data(
    val heightModel: HeightModel,
    val weightModel: WeightModel,
    val dateOfBirth: LocalDate? = null,
    val pregnancyId: Long? = null,
    val isBreastfeeding: Boolean
) : Serializable {

    fun isPregnant(): Boolean {
        return pregnancyId != null
    }
}
