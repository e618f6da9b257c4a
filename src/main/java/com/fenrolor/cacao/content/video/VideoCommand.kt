/*
 * Closed set of navigation commands consumed by reduce, where only ShowPlay carries data.
 */
package com.fenrolor.cacao.content.video

sealed class VideoCommand {

    object ShowDetails : VideoCommand()

    data class ShowPlay(val params: NavParamsVideo) : VideoCommand()

    object ShowSubscription : VideoCommand()

    object Back : VideoCommand()

}
