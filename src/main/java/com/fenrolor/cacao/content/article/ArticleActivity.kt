/*
 * Hosts one article screen. onCreate copies the intent's URL, content id and title into the shared
 * ViewData, and the reducer turns commands into states. A feedback shows an ArticleView whenever
 * the state is an Article. Toolbar back and navigation keys are mapped to commands.
 */
package com.fenrolor.cacao.content.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fenrolor.rxjava_traits.traits.switchWhenConditionChanges
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import rx.Observable

class ArticleActivity : BaseRxActivity<State, Command>() {
	companion object {
		/**
		 * Builds the intent onCreate expects. All three strings are required there, because a
		 * missing extra throws IllegalArgumentException.
		 */
		fun createIntent(context: Context, url: String, content_id: String, title: String) =
				Intent(context, ArticleActivity::class.java).apply {
					putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
					putExtra("KEY_URL", url)
					putExtra("KEY_CONTENT_ID", content_id)
					putExtra("KEY_TITLE", title)
				}
	}

	override fun reducer(): (State, Command) -> State = ::reduce
	override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> {
		// Show the article view while the state is an article
		val articleView: (Observable<State>) -> Observable<Command> = { states ->
			states.switchWhenConditionChanges({ state -> state is State.Article }) { state ->
				val data = (state as State.Article).data
				// The view's fields come from the Article's data, which is the shared ViewData
				// object, and the transition uses the state's own direction.
				show(ArticleView(this, data.url, data.content_id, data.title), state.animationDirection)
			}
		}
		return arrayOf(articleView)
	}
	override fun backCommand() = Command.BackCommand
	override fun initState() = State.Article(AnimationDirection.IN_RIGHT_OUT_LEFT, ViewData)
	override fun onCreate(savedInstanceState: Bundle?) {
		// These fields are written before super.onCreate. initState passes this same ViewData
		// object to the first state.
		ViewData.url = intent.getStringExtra("KEY_URL") ?: throw  IllegalArgumentException("Missing KEY_URL")
		ViewData.content_id = intent.getStringExtra("KEY_CONTENT_ID") ?: throw  IllegalArgumentException("Missing KEY_CONTENT_ID")
		ViewData.title = intent.getStringExtra("KEY_TITLE") ?: throw  IllegalArgumentException("Missing KEY_TITLE")
		super.onCreate(savedInstanceState)
	}

	/**
	 * Only the forward key KEY_ARTICLE is accepted, and its payload must be ViewData or the cast
	 * fails. Any other key throws.
	 */
	override fun navigationMapper(navigationKey: NavigationKey): Command =
			when (navigationKey) {
				is NavigationKey.Forward -> when (navigationKey.key) {
					"KEY_ARTICLE" -> Command.ShowArticle(navigationKey.payload as ViewData)
					else -> throw IllegalArgumentException("Wrong key")
				}
				is NavigationKey.Back -> Command.BackCommand
			}
}
