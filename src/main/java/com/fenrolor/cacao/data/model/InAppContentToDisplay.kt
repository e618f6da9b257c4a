/*
 * Bundles a display id with content and category, both nullable.
 */
package com.fenrolor.cacao.data.model

data class InAppContentToDisplay(val displayContentId: String, val content: InAppContent?, val category: InAppContentCategory?)
