/*
 * Single mutable holder that every article state and command shares.
 */
package com.fenrolor.cacao.content.article

import java.io.Serializable

object ViewData : Serializable {
	var url: String = ""
	var content_id: String = ""
	var title: String = ""
}
