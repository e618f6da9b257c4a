/*
 * Three delivery symptoms; PregnancyResult.symptomDeliveryTypes holds any number of them, or null.
 */
package com.fenrolor.pdcore.features.pregnancy.model

enum class SymptomDeliveryTypeResult {
    EPISIOTOMY, PERINEAL_TEARS, INJURY_OF_BIRTH_CANAL
}
