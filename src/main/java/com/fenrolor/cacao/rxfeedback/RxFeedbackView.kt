package com.fenrolor.cacao.rxfeedback

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import fenrolor.rxjava_traits.traits.switchOnCondition
import fenrolor.rxjava_traits.traits.system
import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import java.io.Serializable

/**
 * Generic screen that uses rxFeedback pattern for state machine propagation.
 *
 *
 * The rx loop state is propagated to the hosting Activity
 * when it implements [StateHost].
 *
 *
 * !! This definition is a view itself. If there is a need to navigate it should
 * be added in parent container. (e.g. Activity).
 * Please check [BaseRxActivity] implementation.
 *
 *
 * @param S State
 * @param C Command / Action
 */
abstract class RxFeedbackView<S : Serializable, C> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val subscriptions = CompositeSubscription()

  /**
   * The view's context may wrap the Activity, so the wrapper chain is walked. The result is null
   * when no Activity is found.
   */
  private val activity: Activity?
    get() {
      var context = context
      while (context is ContextWrapper) {
        if (context is Activity) {
          return context
        }
        context = context.baseContext
      }
      return null
    }

  /**
   * This is read on every access. defaultState() is used when the host is not a StateHost or has
   * nothing stored under stateKey().
   */
  private val state: S
    get() {
      val observedState: Serializable? = (activity as? StateHost)?.getState(stateKey())
      @Suppress("UNCHECKED_CAST")
      return observedState as? S ?: defaultState()
    }

  internal open fun extraFeedbacks(): Array<(Driver<DriverTraits, S>) -> Driver<DriverTraits, C>> = emptyArray()

  /**
   * The key is the class name, so views of the same class share one stored entry.
   */
  fun stateKey(): String = javaClass.name

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val stateHost = activity as? StateHost ?: return

    val lifecycleSwitch: Observable<Boolean> =
      stateHost.lifecycleBaseRx
        .filter { it == ActivityEvent.RESUME || it == ActivityEvent.PAUSE }
        .map { it == ActivityEvent.RESUME }
        .startWith(true)


    // The system is built inside the switch, so each RESUME reads state again from the host.
    // startWith(true) starts it on attach, and PAUSE switches it off.
    val system = lifecycleSwitch
      //hard coded resume / pause
      .switchOnCondition({ it }, {
        Driver.system(
          state,
          reducer(),
          UI.commands(events()),
          UI.bind(*uiFeedbacks()),
          *extraFeedbacks()
        )
          .asObservable()
      })
      .driveLoggingErrors()
      .subscribeWithHandler {
        // A ClearMarker removes the stored entry, so the next start falls back to defaultState().
        if (it is ClearMarker) {
          stateHost.invalidateState(stateKey())
        } else stateHost.saveState(stateKey(), it)
      }

    subscriptions.add(system)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear() keeps the composite usable, so a later attach can add a new subscription.
    subscriptions.clear()
  }

  abstract fun reducer(): (state: S, command: C) -> S

  abstract fun defaultState(): S

  /**
   * @return ui feedbacks only.
   */
  abstract fun uiFeedbacks(): Array<(Driver<DriverTraits, S>) -> Subscription>

  /**
   * @return Driver that delivers all events (commands)
   * that will be propagated to reduce function in order to change state machine
   */
  abstract fun events(): Driver<DriverTraits, C>

  internal interface ClearMarker
}
