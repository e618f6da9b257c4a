/*
 * Runs a state machine as a feedback loop inside an Activity. onCreate builds the loop from
 * initState or a restored state, the reducer, the subclass feedbacks and a back-command stream.
 * Each emitted state is kept so onSaveInstanceState can persist it. A separate string-keyed bundle
 * holds per-view states written through StateHost, and it is saved and restored along with the
 * loop state. The show methods display a screen, dialog, Activity or URI and return commands, with
 * navigation keys turned into commands by navigationMapper.
 */
package com.fenrolor.cacao.rxfeedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import fenrolor.rxjava_traits.traits.FeedbackLoop
import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.ui.LaunchActivity
import com.evnovia.navigationviewanimator.AnimationDirection
import com.evnovia.navigationviewanimator.NavigationViewAnimator
import com.trello.rxlifecycle.android.ActivityEvent
import app.customtabs.CustomTabsHelper
import com.trello.rxlifecycle.kotlin.bindUntilEvent
import rx.Emitter
import rx.Observable
import rx.subjects.PublishSubject
import rx.android.schedulers.AndroidSchedulers
import java.io.Serializable

/**
 * Activity as [RxFeedbackView].
 *
 * @param S State
 * @param C Command
 */
abstract class BaseRxActivity<S : Serializable, C> : LaunchActivity(), StateHost {

  /**
   * Back commands enter the loop through this subject, passed as the last feedback; a
   * PublishSubject does not replay, so anything sent before the loop subscribes is lost.
   */
  private val back = PublishSubject.create<C>()

  open fun feedbacks(): Array<(Observable<S>) -> Observable<C>> = emptyArray()
  private lateinit var viewAnimator: NavigationViewAnimator

  private var finishAnimation: AnimationDirection? = null

  /**
   * Replaced as a whole by the saved bundle when the Activity is recreated, so keys written before
   * that point are dropped.
   */
  private var storeBundle = Bundle()
  private lateinit var state: S

  override fun finish() {
    super.finish()
    // onCreate always assigns this, so after creation the exit transition is the intent's
    // direction, or IN_LEFT_OUT_RIGHT when the intent has none.
    finishAnimation?.run {
      overridePendingTransition(inAnimRes, outAnimRes)
    }
  }

  override val lifecycleBaseRx: Observable<ActivityEvent>
    get() = lifecycle()

  override fun getState(key: String): Serializable? = storeBundle.getSerializable(key)

  override fun invalidateState(key: String) {
    storeBundle.remove(key)
  }

  abstract fun reducer(): (state: S, command: C) -> S

  abstract fun initState(): S

  abstract fun navigationMapper(navigationKey: NavigationKey): C

  open fun onBackCleanup(backCommand: C) {
    back.onNext(backCommand)
  }

  open fun backCommand(): C? = null

  override fun onBackPressed() {
    // A non-null command keeps the Activity open and routes back into the loop; only null falls
    // through to the default behaviour.
    val cmd = backCommand()
    if (cmd != null) {
      onBackCleanup(cmd)
    } else {
      super.onBackPressed()
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewAnimator = NavigationViewAnimator(this)
    setContentView(viewAnimator)

    // initState runs even on recreation, and a saved navigation state then overrides it.
    state = initState()

    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(KEY_VIEW_STATE)) {
        storeBundle = savedInstanceState.requireBundle(KEY_VIEW_STATE)
      }
      if (savedInstanceState.containsKey(KEY_NAVIGATION_STATE)) {
        @Suppress("UNCHECKED_CAST")
        state = savedInstanceState.getSerializable(KEY_NAVIGATION_STATE) as S
      }
    }

    finishAnimation = if (intent.hasExtra(KEY_FINISH_ANIMATION)) {
      intent.getSerializableExtra(KEY_FINISH_ANIMATION) as AnimationDirection
    } else AnimationDirection.IN_LEFT_OUT_RIGHT

    val loop = FeedbackLoop.feedbackLoop(
      state,
      reducer(),
      AndroidSchedulers.mainThread(),
      *this.feedbacks(),
      { back.asObservable() }
    )

    // The subscription lives until DESTROY, and each state is stored first so onSaveInstanceState
    // writes the latest one; an error is logged and ends the loop.
    loop
      .bindUntilEvent(this, ActivityEvent.DESTROY)
      .doOnNext { state = it }
      .subscribe(
        {
          // A state implementing ResultProvider finishes the Activity.
          if (it is ResultProvider) {
            it.result
            finish()
          }
        },
        { ErrorLogger.instance.logError(it) }
      )
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBundle(KEY_VIEW_STATE, storeBundle)
    outState.putSerializable(KEY_NAVIGATION_STATE, state)
  }

  override fun saveState(key: String, state: Serializable) {
    storeBundle.putSerializable(key, state)
  }

  fun <V> show(view: V, animation: AnimationDirection): Observable<C>
    where V : View, V : Navigable {

    val currentView: View? = viewAnimator.currentView()

    // The same kind of screen is already shown, so keep it and listen to it
    if (currentView != null && currentView.javaClass == view.javaClass) {
      // The passed view is never attached in this branch; only the existing view's navigation keys
      // are used, so no animation runs.
      @Suppress("UNCHECKED_CAST")
      return (currentView as V)
        .navigationKey()
        .map { navigationMapper(it) }
    }

    viewAnimator.showView(view, animation)

    return view
      .navigationKey()
      .map { navigationMapper(it) }
  }

  /**
   * The back command, if any, is emitted right after starting the other Activity, not when it
   * returns; with none the stream completes empty.
   */
  protected fun showActivity(intent: Intent, animation: AnimationDirection): Observable<C> {
    startActivity(intent)
    overridePendingTransition(animation.inAnimRes, animation.outAnimRes)
    val cmd = backCommand()
    return if (cmd != null) Observable.just(cmd) else Observable.empty()
  }

  protected fun <V> showAsDialog(screenView: View, dialogView: V): Observable<C>
    where V : View, V : Navigable {

    // screenView is added only when the animator is empty, giving the dialog something behind it;
    // otherwise it is ignored.
    if (viewAnimator.currentView() == null) {
      viewAnimator.addView(screenView)
    }

    // The dialog opens on subscription and is dismissed on unsubscription; cancelling it emits the
    // back command, buffered until requested.
    val showDialog = Observable.create<C>({ emitter ->
      val dialog = AlertDialog.Builder(this)
        .setView(dialogView)
        .setOnCancelListener {
          val cmd = backCommand()
          if (cmd != null) emitter.onNext(cmd)
        }.show()
      emitter.setCancellation {
        dialog.dismiss()
      }
    }, Emitter.BackpressureMode.BUFFER)

    // Commands come both from cancelling the dialog and from the dialog view's navigation keys.
    return Observable.merge(
      showDialog,
      dialogView
        .navigationKey()
        .map { navigationMapper(it) })
  }

  /**
   * Like showActivity, the back command is emitted as soon as the URI is opened.
   */
  protected fun showUri(uri: Uri): Observable<C> {
    CustomTabsHelper.openUrl(this, uri)
    val cmd = backCommand()
    return if (cmd != null) Observable.just(cmd) else Observable.empty()
  }

  companion object {

    /**
     * Public so a caller can put an AnimationDirection under this key in the launching intent and
     * choose the exit transition.
     */
    const val KEY_FINISH_ANIMATION = "KEY_FINISH_ANIMATION"
    private const val KEY_NAVIGATION_STATE = "key_navigation_state"
    private const val KEY_VIEW_STATE = "key"
  }
}
