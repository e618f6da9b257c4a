package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The source object of a thumbnail, video or HLS stream. No caller reads its fields, so all of
 * them are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class InAppContentSource : Serializable
