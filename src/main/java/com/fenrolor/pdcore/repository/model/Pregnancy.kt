/*
 * Describes a pregnancy from start to due date with optional outcome details, and builds one from
 * the older PregnancyDeprecated record.
 */
package com.fenrolor.pdcore.repository.model

import com.fenrolor.pdcore.utils.DateRange
import org.joda.time.LocalDate

data class Pregnancy(
    val startDate: LocalDate,
    val dueDate: LocalDate,
    val endDate: LocalDate? = null,
    val children: List<Child>? = null,
    val conceptionType: ConceptionType? = null,
    val deliveryType: DeliveryType? = null,
    val symptoms: List<PregnancySymptom>? = null
) {

    companion object {
        /**
         * The old endDate becomes dueDate and is kept as endDate only when the old pregnancy is
         * inactive; any conception type other than PREGNANT_IVF maps to NATURAL.
         */
        fun from(pregnancy: PregnancyDeprecated): Pregnancy = Pregnancy(
            startDate = pregnancy.startDate,
            dueDate = pregnancy.endDate,
            endDate = if (pregnancy.isActive.not()) pregnancy.endDate else null,
            conceptionType = when (pregnancy.conceptionTypeDeprecated) {
                ConceptionTypeDeprecated.PREGNANT_IVF -> ConceptionType.IVF
                else -> ConceptionType.NATURAL
            }
        )
    }

    /**
     * Computed once at construction, spanning startDate to dueDate.
     */
    val interval = DateRange(startDate, dueDate)
    val isActive: Boolean
        get() = endDate == null
}
