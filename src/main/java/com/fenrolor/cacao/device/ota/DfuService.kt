package com.fenrolor.cacao.device.ota

import android.app.Activity
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaActivity
import no.nordicsemi.android.dfu.DfuBaseService

/**
 * Nordic DFU service that transfers firmware packages to Ivy and Spring devices. Only Ivy updates
 * show the DFU notification, so tapping it leads back to the Ivy update screen.
 */
class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity> = IvyOtaActivity::class.java
}
