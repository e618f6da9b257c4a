/*
 * Wires the spring activation step of onboarding. component() passes the
 * BluetoothPermissionManager into ActivateSpringModule, which hands it back out, inflates the view
 * and pairs it with the presenter in a Link. When the user taps activate, the presenter subscribes
 * to ensureBluetoothReady() and uses Flow to navigate from the result. The stored subscription is
 * the only state the presenter keeps, and onDestroy releases it.
 */
package com.fenrolor.cacao.onboarding.spring.activate

import android.content.Context
import android.view.View
import com.fenrolor.cacao.R
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.onboarding.DeviceAssignScreen
import com.fenrolor.cacao.util.BluetoothPermissionManager
import com.fenrolor.cacao.util.Preconditions
import com.fenrolor.cacao.util.view.BasePresenter
import com.fenrolor.cacao.util.view.Link
import app.di.ScreenComponentFactory
import flow.Flow
import java.io.Serializable
import rx.subscriptions.Subscriptions
import timber.log.Timber

object ActivateSpringScreen : Serializable {
  fun component(activityComponent: ScreenComponentFactory, rxBleObservable: BluetoothPermissionManager): ActivateSpringComponent {
    return activityComponent.createActivateSpringComponent(ActivateSpringModule(rxBleObservable))
  }

  interface ActivateSpringComponent {
    fun mvp(): Link<ActivateSpringPresenter, ActivateSpringView>
  }

  class ActivateSpringModule(private val rxBleObservable: BluetoothPermissionManager) {

    fun createMvpTriad(
        presenter: ActivateSpringPresenter,
        view: ActivateSpringView): Link<ActivateSpringPresenter, ActivateSpringView> {
      return Link.create(presenter, view)
    }

    fun provideRxBleObservable(): BluetoothPermissionManager {
      return rxBleObservable
    }

    fun inflateView(context: Context): ActivateSpringView {
      return View.inflate(context, R.layout.view_activate_spring, null) as ActivateSpringView
    }

  }

  class ActivateSpringPresenter(private val context: Context,
                                private val rxBleObservable: BluetoothPermissionManager) : BasePresenter<ActivateSpringView>() {
    /**
     * Starts as an empty subscription so that startObserving and onDestroy can call unsubscribe
     * before any real subscription exists.
     */
    private var subscription = Subscriptions.empty()

    override fun onDestroy() {
      super.onDestroy()
      if (!subscription.isUnsubscribed) {
        subscription.unsubscribe()
      }
    }

    private fun showObservationError(throwable: Throwable) {
      Timber.e(throwable, "Error on observing bluetooth and location")
      // Any error from the readiness stream is logged, then shows the Bluetooth dialog; its only
      // button navigates back.
      view.showBluetoothDialog(Runnable { Flow.get(context).goBack() })
    }

    /**
     * Outcomes are checked in order. If Bluetooth is off, this goes back with no dialog. If
     * Bluetooth is on but the network check fails, it shows the location dialog, whose button goes
     * back. Otherwise it sets DeviceAssignScreen(DeviceType.SPRING) as the Flow destination.
     */
    private fun onBluetoothEnabled(btEnabled: Boolean) {
      if (!btEnabled) {
        Flow.get(context).goBack()
      } else if (!Preconditions.Network.isNetworkAvailable(context)) {
        view.showLocationDialog(Runnable { Flow.get(context).goBack() })
      } else {
        Flow.get(context).set(DeviceAssignScreen(DeviceType.SPRING))
      }
    }

    fun startObserving() {
      // Each tap releases the stored subscription before replacing it, and the latest one is
      // released in onDestroy.
      subscription.unsubscribe()
      subscription = rxBleObservable.ensureBluetoothReady().subscribe(
          { btEnabled -> onBluetoothEnabled(btEnabled) },
          { error -> showObservationError(error) })
    }

    fun onBackPressed() {
      Flow.get(context).goBack()
    }
  }
}
