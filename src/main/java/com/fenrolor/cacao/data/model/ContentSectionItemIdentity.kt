/*
 * Pairs a section name with one item from that section as one serializable value.
 */
package com.fenrolor.cacao.data.model

import java.io.Serializable

data class ContentSectionItemIdentity(val section: String,
                                      val sectionItem: ContentSectionItem) : Serializable
