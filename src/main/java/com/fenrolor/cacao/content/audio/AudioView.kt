/*
 * Displays one audio item as a LinearLayout that fetches its content by id while attached and
 * emits navigation keys to the host activity. Attaching starts the load; results are moved to the
 * main thread and bound into the inner player view. A back click becomes a confirmation key or a
 * plain back key depending on the loaded audio. Detaching logs an analytics event with the seconds
 * on screen and drops the load subscription.
 */
package com.fenrolor.cacao.content.audio

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.confirmation.NavParamsContentConfirmation
import com.fenrolor.cacao.content.home.ContentModel
import com.fenrolor.cacao.data.model.AudioIdentity
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.models.ContentAudio
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers

class AudioView @JvmOverloads constructor(context: Context, val audio_id: String, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    private val subscriptions = CompositeSubscription()
    /**
     * Navigation keys emitted before anyone subscribes are lost.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    private val model = ContentModel(context)
    private val startTime = System.currentTimeMillis()
    private var title = ""
    /**
     * Set only once the load delivers an identity; until then onBackClicked skips the confirmation
     * check.
     */
    private lateinit var audio: ContentAudio

    init {
        View.inflate(context, R.layout.view_audio_screen, this)

        findViewById<com.fenrolor.content.AudioView>(R.id.audio_view).setClickListeners { onBackClicked() }
    }

    private fun loadAudio(audio_id: String): Subscription {
        // Delivered on the main thread because bindIdentity touches views; errors go to
        // ErrorLogger and leave the view unbound.
        return model.observeAudio(audio_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bindIdentity(it) }, { ErrorLogger.unhandledException(it) })
    }

    private fun bindIdentity(identity: AudioIdentity) {
        // A null identity.value yields a ContentAudio whose fields are all null.
        audio = ContentAudio(
                identity.value?.title,
                identity.value?.short,
                identity.value?.url_audio,
                identity.value?.url_thumb,
                identity.value?.meditation_type,
                identity.value?.activity_type)

        // Falls back to an empty string so the analytics bundle never gets a null title.
        title = audio.title ?: ""
        findViewById<com.fenrolor.content.AudioView>(R.id.audio_view).setContentAudio(audio)
    }

    private fun onBackClicked() {
        // Audio tied to a meditation or an activity asks for confirmation before leaving
        if (::audio.isInitialized && (audio.meditation_type != null || audio.activity_type != null)) {
            navigationSubject.onNext(NavigationKey.Forward("KEY_CONFIRMATION", NavParamsContentConfirmation(audio_id, ContentType.AUDIO.type, startTime, System.currentTimeMillis())))
        } else {
            navigationSubject.onNext(NavigationKey.Back())
        }
    }

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions += loadAudio(audio_id)
    }

    override fun onDetachedFromWindow() {
        val bundle = Bundle().apply {
            putString("content_id", audio_id)
            putString("title", title)
            // Whole seconds by integer division, e.g. 90,500 ms on screen gives 90.
            putLong("duration", (System.currentTimeMillis() - startTime) / 1000)
        }
        AnalyticsTracker.getInstance(context).trackEvent("content_audio_played", bundle)

        // clear unsubscribes the load but keeps the composite usable, so a later re-attach can
        // load again.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
