/*
 * Plays a looping seven-frame image animation while attached to a window, and forwards the
 * activate and back buttons to the presenter. The presenter must be supplied through setPresenter
 * before either button is tapped. The dialog methods are called by the presenter and run the
 * action it passes.
 */
package com.fenrolor.cacao.onboarding.spring.activate

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.fenrolor.cacao.R
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen.ActivateSpringPresenter
import com.fenrolor.cacao.util.view.HasPresenter
import com.squareup.picasso.Picasso
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.Subscriptions
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ActivateSpringView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr),
    HasPresenter<ActivateSpringPresenter> {

  /**
   * Set only through setPresenter; a button tap before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var presenter: ActivateSpringPresenter

  private val resourceIds = arrayListOf(
      R.drawable.images_orange_android_whitebackground_180_step1,
      R.drawable.images_orange_android_whitebackground_180_step2,
      R.drawable.images_orange_android_whitebackground_180_step3,
      R.drawable.images_orange_android_whitebackground_180_step4,
      R.drawable.images_orange_android_whitebackground_180_step5,
      R.drawable.images_orange_android_whitebackground_180_step6,
      R.drawable.images_orange_android_whitebackground_180_step7)

  /**
   * Starts already unsubscribed so that the field holds a valid Subscription before the first
   * attach.
   */
  private var subscription = Subscriptions.unsubscribed()

  /**
   * Each attach starts a fresh interval on the main thread. The tick count modulo seven picks the
   * drawable, so tick 9 gives index 2 (step3) and the loop wraps after step7. An error is only
   * logged and ends the animation.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Cycles through the animation frames on every tick
    subscription = Observable.interval(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .map({ it -> (it % resourceIds.size).toInt() })
        .map({ it -> resourceIds[it] })
        .subscribe(
            { view -> Picasso.get().load(view).into(findViewById<ImageView>(R.id.icon)) },
            { e -> Timber.e(e, "Something went wrong when animating Activate Spring") }
        )
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // Stops the ticker so that no frames load into a detached view; a later reattach restarts from
    // tick 0.
    subscription.unsubscribe()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    findViewById<Button>(R.id.activate)
        .setOnClickListener { presenter.startObserving() }

    // Loads every frame into Picasso's cache ahead of the animation without displaying it.
    resourceIds.forEach { Picasso.get().load(it).fetch() }

    findViewById<ImageButton>(R.id.back).setOnClickListener { presenter.onBackPressed() }
  }

  /**
   * Not cancellable, so the positive button, which runs action, is the only way to dismiss it.
   */
  fun showBluetoothDialog(action: Runnable) {
    AlertDialog.Builder(context)
        .setTitle(R.string.activate_spring_bluetooth_dialog_title)
        .setMessage(R.string.activate_spring_bluetooth_dialog_message)
        .setPositiveButton(R.string.activate_spring_dialog_positive_button) { dialog, which -> action.run() }
        .setCancelable(false)
        .show()
  }

  /**
   * Shown by the presenter when the network check fails; like the Bluetooth dialog, only its
   * button closes it.
   */
  fun showLocationDialog(action: Runnable) {
    AlertDialog.Builder(context)
        .setTitle(R.string.activate_spring_location_dialog_title)
        .setMessage(R.string.activate_spring_location_dialog_message)
        .setPositiveButton(R.string.activate_spring_dialog_positive_button) { dialog, which -> action.run() }
        .setCancelable(false)
        .show()
  }

  override fun setPresenter(presenter: ActivateSpringPresenter) {
    this.presenter = presenter
  }
}
