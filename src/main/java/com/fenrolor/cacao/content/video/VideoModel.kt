/*
 * Turns repository streams into ContentVideo values for the video screen and sends like toggles
 * back to the repository. getVideoData merges the liked flag and the video record for one id into
 * a single stream, and buildContentVideo maps each pair into the display model.
 */
package com.fenrolor.cacao.content.video

import android.content.Context
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.VideoIdentity
import com.fenrolor.cacao.data.repository.ContentRepository
import com.fenrolor.content.models.ContentVideo
import rx.Observable

class VideoModel(private val context: Context) {

    private val appComponent = CacaoApplication.component

    private val repository: ContentRepository = appComponent.contentRepository()

//-----------------------------------------------------------------------------------------------

    fun getVideoData(video_id: String): Observable<ContentVideo> {
        val likedObservable = repository.observeLiked(video_id)
        val videoObservable = repository.observeVideo(video_id)
        // combineLatest emits nothing until both streams have emitted once, then rebuilds the
        // ContentVideo whenever either side changes, e.g. a new liked value re-emits using the
        // last known video record.
        return Observable.combineLatest(likedObservable, videoObservable, { liked, video ->
            buildContentVideo(liked, video)
        })
    }

    fun likeVideo(entity_id: String, liked: Boolean) {
        repository.setLike(entity_id, liked)
    }

//-----------------------------------------------------------------------------------------------

    private fun buildContentVideo(liked: Boolean, fbVideo: VideoIdentity): ContentVideo {
        // value may be null, but the id still comes from the reference, so a missing record yields
        // a ContentVideo with its id and empty strings.
        val video = fbVideo.value
        val id = fbVideo.ref.id()
        val title = video?.title ?: ""
        val likes = video?.likes ?: ""
        val duration = video?.duration ?: ""
        val urlHls = video?.url_hls ?: ""
        val urlThumb = video?.url_thumb ?: ""
        val urlThumbSmall = video?.url_thumb_small ?: ""
        val shortName = video?.short ?: ""
        val description = video?.description ?: ""
        // Unlike the text fields these stay null when absent, and VideoView treats a non-null type
        // as needing a confirmation dialog.
        val meditationType = video?.meditation_type
        val activityType = video?.activity_type
        return ContentVideo(
                id = id,
                liked_by_user = liked,
                likes = likes,

                title = title,
                duration = duration,
                description = description,
                short = shortName,

                url_thumb = urlThumb,
                url_thumb_small = urlThumbSmall,
                url_hls = urlHls,

                meditation_type = meditationType,
                activity_type = activityType
        )
    }

}
