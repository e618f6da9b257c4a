/*
 * Process-wide mutable holder of video flags and positions, starting at defaults.
 */
package com.fenrolor.cacao.content.video

object VideoSettings {

    var enabled: Boolean = true

    var label: String = ""

    var timestamp: Long = 0L

    var position: Long = 0L

}
