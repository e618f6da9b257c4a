/*
 * Walks the user through what a Bluetooth feature needs and reports one boolean: Bluetooth runtime
 * permissions, a prompt to turn Bluetooth on, fine location permission, an optional location
 * settings check and the notification permission. Each step runs only while the chain is still
 * true, so the first false passes straight to the end. There it also raises a snackbar that leads
 * to the app's system settings page. Subscribe while the activity can show dialogs and host
 * fragments, because every request goes through it.
 */
package com.fenrolor.cacao.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions.RxPermissions
import com.fenrolor.cacao.R
import com.google.android.material.snackbar.Snackbar
import rx.Single
import standin.activityresult.ActivityResultStarter

class BluetoothPermissionManager(private val activity: FragmentActivity) {

    fun ensureBluetoothReady(): Single<Boolean> {
        return requestBluetoothPermissions()
            .flatMap {
                if (it) {
                    ActivityResultStarter(activity)
                        .start(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                        .map { result -> result.isOk }
                } else Single.just(it)
            }
            .map { it }
            .flatMap {
                if (it) requestLocationPermission() else Single.just(it)
            }
            .flatMap {
                if (isLocationCheckRequired(it)) {
                    LocationSettingsChecker(activity).observeLocationSettings()
                } else {
                    Single.just(it)
                }
            }
            .flatMap { ready ->
                if (ready) requestNotificationPermission().map { ready } else Single.just(ready)
            }
            .flatMap {
                if (!it) {
                    showSettingsSnackbar()
                }
                Single.just(it)
            }
    }

    /**
     * True only when Bluetooth is ready, DeviceUtils.alwaysSupported() holds and the stored
     * preference is not false; a preference that was never set counts as true.
     */
    private fun isLocationCheckRequired(btEnabled: Boolean): Boolean {
        return btEnabled && DeviceUtils.alwaysSupported() && PreferenceUtils.getBooleanWithDefault(
            activity,
            "key_check_location_before_leaf_sync",
            true
        )
    }

    private fun requestBluetoothPermissions(): Single<Boolean> {
        return if (DeviceUtils.isApiAtLeastS()) {
            // RxPermissions emits true only when every requested permission is granted, and
            // take(1) with first() turns that into one answer.
            RxPermissions(activity.supportFragmentManager)
                .request(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                .take(1)
                .first()
                .toSingle()
        } else {
            // Otherwise the step passes without asking.
            Single.just(true)
        }
    }

    private fun requestLocationPermission(): Single<Boolean> {
        return RxPermissions(activity.supportFragmentManager)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .take(1)
            .first()
            .toSingle()
    }

    private fun requestNotificationPermission(): Single<Boolean> {
        return if (DeviceUtils.isApiAtLeastT()) {
            RxPermissions(activity.supportFragmentManager)
                .request(Manifest.permission.POST_NOTIFICATIONS)
                .take(1)
                .first()
                .toSingle()
        } else {
            Single.just(true)
        }
    }

    private fun showSettingsSnackbar() {
        // The message depends only on the API level, not on which step produced the false.
        val messageId = if (DeviceUtils.isApiAtLeastS()) {
            R.string.bluetooth_permission_required
        } else {
            R.string.location_permission_required
        }
        Snackbar.make(activity.findViewById(android.R.id.content), messageId, Snackbar.LENGTH_LONG)
            .setAction(R.string.common_button_ok) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package-scheme URI points the settings screen at this app's own details
                // page.
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
            }
            .setActionTextColor(ResourcesCompat.getColor(activity.resources, R.color.white, null))
            .show()
    }
}
