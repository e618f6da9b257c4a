/*
 * Lists the content kinds, each paired with the lowercase string that identifies it.
 */
package com.fenrolor.cacao.data.model

enum class ContentType(val type: String) {
    PROGRAM("program"),
    VIDEO("video"),
    AUDIO("audio"),
    WEBLINK("weblink"),
    BUNDLE("bundle"),
    SHOW_MORE("show_more"),
    NONE("none"),
    ACTION("action")
}
