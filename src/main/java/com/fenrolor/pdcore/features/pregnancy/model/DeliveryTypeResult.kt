/*
 * Two delivery outcomes; PregnancyResult.deliveryType holds one or null.
 */
package com.fenrolor.pdcore.features.pregnancy.model

enum class DeliveryTypeResult {
    VAGINAL_BIRTH, CESAREAN_SECTION
}
