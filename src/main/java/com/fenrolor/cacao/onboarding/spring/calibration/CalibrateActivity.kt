/*
 * Shows a calibration view for one peripheral device that comes in the launching intent, and
 * closes the activity when that view emits a navigation event.
 */
package com.fenrolor.cacao.onboarding.spring.calibration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.ui.LaunchActivity
import rx.lang.kotlin.addTo
import rx.subscriptions.CompositeSubscription

class CalibrateActivity : LaunchActivity() {
  private val subscriptions = CompositeSubscription()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The cast throws if the extra is missing or is not a PeripheralDevice; createIntent writes it
    // under this same key.
    val device = intent.getSerializableExtra(EXTRA_SPRING_DEVICE) as PeripheralDevice
    val view = SpringCalibrationView(this, device = device)
    view.navigationKey().subscribe { finish() }.addTo(subscriptions)
    setContentView(view)
  }

  override fun onDestroy() {
    // Clearing unsubscribes from the view's navigation events, so finish() is not called after the
    // activity is destroyed.
    subscriptions.clear()
    super.onDestroy()
  }

  companion object {
    @JvmField val EXTRA_SPRING_DEVICE = "CalibrateActivity.EXTRA_SPRING_DEVICE"

    @JvmStatic fun createIntent(context: Context, springDevice: PeripheralDevice): Intent {
      val intent = Intent(context, CalibrateActivity::class.java)
      intent.putExtra(EXTRA_SPRING_DEVICE, springDevice)
      return intent
    }
  }
}
