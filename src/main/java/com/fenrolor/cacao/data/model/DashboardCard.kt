/*
 * Describes a dashboard card with title, message, buttons and an optional icon and image.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class DashboardCard(
    var id: String?,
    val title: String,
    val message: String,
    val buttons: List<DashboardCardButton>,
    val icon: String?,
    val image: String?
): Serializable
