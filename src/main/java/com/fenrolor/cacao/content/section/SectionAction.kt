/*
 * Lists the navigation actions a section screen can request: an idle marker, a section action, and
 * one case for each content kind carrying its navigation parameters, audio id, article parameters
 * or a device flag. Because the class is sealed, a when over it can cover every case without an
 * else.
 */
package com.fenrolor.cacao.content.section

import com.fenrolor.cacao.content.ArticleParams

sealed class SectionAction {
    object Idle : SectionAction()

    // No constructor sets these fields, so they stay null.
    class ShowSection protected constructor() : SectionAction() {
        var category: String? = null
            private set
        var section: String? = null
            private set
        var title: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowSection) return false

            // Two instances are equal when category, section and title all match, including when
            // both sides are null.
            if (category != other.category) return false
            if (section != other.section) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return (category!!.hashCode() * 31 + section!!.hashCode()) * 31 + title!!.hashCode()
        }

        override fun toString(): String {
            return "ShowSection(category=$category, section=$section, title=$title)"
        }
    }

    /**
     * Program, video and bundle all carry NavParams, so only the wrapping case tells the screens
     * apart.
     */
    data class ShowProgram(val params: NavParams) : SectionAction()
    data class ShowVideo(val params: NavParams) : SectionAction()
    data class ShowAudio(val audio_id: String) : SectionAction()
    data class ShowArticle(val params: ArticleParams) : SectionAction()
    data class ShowBundle(val params: NavParams) : SectionAction()
    data class ShowSubscription(val has_device: Boolean) : SectionAction()
}
