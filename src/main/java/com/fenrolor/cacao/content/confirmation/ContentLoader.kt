/*
 * Wraps the content repository taken from CacaoApplication.component when the loader is built. It
 * streams one audio or video item by id, unwrapping the value of each emission. It also records
 * that content was completed.
 */
package com.fenrolor.cacao.content.confirmation

import android.content.Context

import app.di.AppComponent2

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.Audio
import com.fenrolor.cacao.data.model.ContentCompletedEvent
import com.fenrolor.cacao.data.model.Video

import rx.Observable

class ContentLoader(val context: Context) {
    private val appComponent: AppComponent2 = CacaoApplication.component
    private val contentRepository = appComponent.contentRepository()

    fun loadAudio(audioId: String): Observable<Audio> {
        return contentRepository.observeAudio(audioId).map { it.value }
    }

    fun loadVideo(videoId: String): Observable<Video> {
        return contentRepository.observeVideo(videoId).map { it.value }
    }

    /**
     * Sets the completed flag first, then saves an event holding the start time, end time and
     * content id. The event's last two fields are null.
     */
    fun markCompleted(contentId: String, startTime: Long, endTime: Long) {
        contentRepository.setCompleted(contentId, true)
        contentRepository.saveCompletedEvent(ContentCompletedEvent(startTime, endTime, contentId, null, null))
    }
}
