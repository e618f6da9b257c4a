/*
 * Holds a content id and a locked flag as a serializable value whose equality, hash and text all
 * use both fields.
 */
package com.fenrolor.cacao.content.section

import java.io.Serializable

class NavParams(val contentId: String, val locked: Boolean) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavParams) return false

        if (contentId != other.contentId) return false
        if (locked != other.locked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        // The id hash is multiplied by 31, then 1 is added when locked: id hash 5 gives 156 locked
        // and 155 unlocked.
        result = 31 * result + if (locked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "NavParams(content_id=$contentId, locked=$locked)"
    }
}
