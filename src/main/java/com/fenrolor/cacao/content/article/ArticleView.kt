/*
 * Shows the article in a web view with JavaScript and zoom turned on, and loads the URL each time
 * the view is attached. Toolbar navigation clicks become Back keys. Detaching sends an analytics
 * event with the content id, the title and how long the view existed.
 */
package com.fenrolor.cacao.content.article

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import kotlinx.android.synthetic.main.view_article.view.*
import rx.Observable
import rx.subjects.PublishSubject

class ArticleView @JvmOverloads constructor(
		context: Context,
		val url: String,
		val content_id: String,
		val title: String,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

	private val navigationSubject = PublishSubject.create<NavigationKey>()

	/**
	 * Taken at construction, not at attach, so the reported duration counts from when the view was
	 * built.
	 */
	private val startTime = System.currentTimeMillis()

	init {
		inflate(context, R.layout.view_article, this)
		webview.settings.javaScriptEnabled = true
		webview.settings.setSupportZoom(true)
	}

	override fun navigationKey(): Observable<NavigationKey> {
		// Toolbar navigation clicks are mapped to Back and merged with the keys from
		// navigationSubject.
		return Observable.merge<NavigationKey>(RxToolbar.navigationClicks(toolbar).map {
			NavigationKey.Back()
		}, navigationSubject)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		webview.loadUrl(url)
	}

	// Reports how long the article was open, in seconds
	override fun onDetachedFromWindow() {
		val trackEvent = Bundle().apply {
			putString("content_id", content_id)
			putString("title", title)
			// Integer division truncates, so 2,500 ms open is reported as 2.
			putLong("duration", (System.currentTimeMillis() - startTime) / 1000)
		}
		AnalyticsTracker.getInstance(context).trackEvent("content_web_opened", trackEvent)

		super.onDetachedFromWindow()
	}

}
