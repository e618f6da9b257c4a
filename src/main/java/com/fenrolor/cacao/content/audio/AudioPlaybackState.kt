/*
 * Process-wide playback flags; startTime is fixed when the object is first accessed.
 */
package com.fenrolor.cacao.content.audio

object AudioPlaybackState {
    var isPlaying: Boolean = false

    var isLoaded: Boolean = false

    var currentAudioId: String = ""

    val startTime: Long = System.currentTimeMillis()
}
