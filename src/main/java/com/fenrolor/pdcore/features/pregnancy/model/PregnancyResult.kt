/*
 * Serializable pregnancy outcome record: birthDate is required, while delivery type, symptoms,
 * weight and name may be null.
 */
package com.fenrolor.pdcore.features.pregnancy.model

import java.io.Serializable

import org.joda.time.LocalDate

data class PregnancyResult(
    val deliveryType: DeliveryTypeResult?,
    val symptomDeliveryTypes: List<SymptomDeliveryTypeResult>?,
    val babyWeight: Float?,
    val babyName: String?,
    val birthDate: LocalDate,
) : Serializable
