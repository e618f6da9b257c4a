/*
 * Opens a content screen for a content id, choosing the screen by a given type or, when none is
 * given, by the id's first four characters. Video and weblink ids first read their record from the
 * shared repository, which yields the URL and title the screen needs. Bundle and audio ids go
 * straight to their activities. Every launch goes through one helper that starts the intent and,
 * for an Activity context, adds a slide transition.
 */
package com.fenrolor.cacao.content

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.article.ArticleActivity
import com.fenrolor.cacao.content.audio.AudioActivity
import com.fenrolor.cacao.content.bundle.BundleActivity
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.data.model.VideoIdentity
import com.fenrolor.cacao.data.model.WeblinkIdentity
import rx.android.schedulers.AndroidSchedulers
class ContentLauncher {
    companion object {
        /**
         * Read once, when the companion is first used, so the application component must be ready
         * by then.
         */
        private val repository = CacaoApplication.component.contentRepository()

        // The first four characters of a content id identify its type.
        private fun resolveContentType(contentId: String) =
            when (contentId.substring(0, 4)) {
                "audi" -> ContentType.AUDIO.type
                "webl" -> ContentType.WEBLINK.type
                "vdeo" -> ContentType.VIDEO.type
                "bndl" -> ContentType.BUNDLE.type
                else -> ContentType.NONE.type
            }

        private fun openVideo(context: Context, contentId: String, vid: VideoIdentity) {
            // A missing record or field gives an empty URL or title instead of failing.
            val videoUrl = vid.value?.url_hls ?: ""
            val title = vid.value?.title ?: ""
            // True when either type is present on the record; a null record leaves both null, so
            // the flag is false.
            val needsToStartDiary = vid.value?.meditation_type != null ||
                    vid.value?.activity_type != null
            val intent = VideoPlayerActivity.getStartIntent(
                context,
                videoUrl,
                contentId,
                title,
                needsToStartDiary
            )
            startActivityWithTransition(context, intent)
        }

        private fun openWeblink(context: Context, contentId: String, id: WeblinkIdentity) {
            val url = id.value?.url ?: ""
            val title = id.value?.title ?: ""
            startActivityWithTransition(
                context,
                ArticleActivity.createIntent(context, url, contentId, title)
            )
        }

        private fun startActivityWithTransition(context: Context, intent: Intent) {
            context.startActivity(intent)
            // Only an Activity can override its transition, so other contexts start the screen
            // with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        fun open(context: Context, contentId: String, contentType: String? = null) {
            // With no type given, the id's prefix decides: "webl42" resolves to the weblink type.
            // An unknown prefix yields NONE, which matches no branch below, so nothing opens.
            val type = contentType ?: resolveContentType(contentId)
            when (type) {
                // observeOn moves delivery to the main thread so the activity starts from the UI
                // thread. take(1) opens the screen once, then unsubscribes, so later repository
                // updates do not reopen it. Errors are only logged, and no screen opens.
                ContentType.VIDEO.type ->
                    repository.observeVideo(contentId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe({
                                openVideo(context, contentId, it)
                            }, ErrorLogger.instance::logError
                        )
                ContentType.WEBLINK.type ->
                    repository.observeWeblink(contentId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe({
                            openWeblink(context, contentId, it)
                        }, ErrorLogger.instance::logError
                        )
                // Bundle and audio screens load their own data from the id, so no repository read
                // happens here.
                ContentType.BUNDLE.type ->
                    startActivityWithTransition(context, BundleActivity.createIntent(context, contentId, false))
                ContentType.AUDIO.type ->
                    startActivityWithTransition(context, AudioActivity.createIntent(context, contentId, false))
            }
        }

        fun openSubscriptionOffer(context: Context) {
            val intent = SubscriptionOfferActivity.getStartIntent(context)
            startActivityWithTransition(context, intent)
        }
    }
}
