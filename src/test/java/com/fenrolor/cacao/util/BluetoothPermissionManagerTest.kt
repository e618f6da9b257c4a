/*
 * Tests, under Robolectric, what BluetoothPermissionManager.ensureBluetoothReady emits to its
 * subscriber as the system answers each of its requests. Each test builds a FragmentActivity,
 * subscribes and collects every emitted Boolean. It then plays the system's part by idling the
 * main looper and answering the shadowed permission request or activity result by hand. The first
 * test refuses scan and connect, and expects a single false and a message shown under the content
 * view. The second grants those permissions beforehand, accepts the enable request and grants
 * notifications, and expects a single true.
 */
package com.fenrolor.cacao.util

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenrolor.cacao.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothPermissionManagerTest {

    @Test
    fun refusedBluetoothPermissionsEndFalseAndPointToAppSettings() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the activity before setup, so it is already in place when onCreate
        // builds the views.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val results = mutableListOf<Boolean>()

        BluetoothPermissionManager(activity).ensureBluetoothReady().subscribe { results.add(it) }
        // Idling runs whatever the call posted to the main looper, so the permission request
        // exists before lastRequestedPermission is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
            request.requestedPermissions
        )
        // Answers DENIED for every requested permission: sizing the array from the request keeps
        // the results count equal to the permissions count.
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one emission, false: a second value or none at all fails here.
        assertEquals(listOf(false), results)
        val message = activity.getString(R.string.bluetooth_permission_required)
        // The text is searched in every TextView under the content view, so it does not matter
        // which view shows it.
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains(message))
    }

    @Test
    fun grantedBluetoothThenAsksForNotifications() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        // With scan, connect and fine location already granted, the first thing the manager asks
        // for is the started activity read below, not a permission dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        // Written before the manager is built, so whatever the manager reads from this key sees
        // false.
        PreferenceUtils.getPrefs(activity).edit().putBoolean("key_check_location_before_leaf_sync", false).apply()
        val results = mutableListOf<Boolean>()

        BluetoothPermissionManager(activity).ensureBluetoothReady().subscribe { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        // The intent the manager started for a result is answered with RESULT_OK, as if the user
        // had accepted.
        val enable = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(enable, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Once Bluetooth is on, the only permission still requested is POST_NOTIFICATIONS.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), results)
    }

    /**
     * Walks the tree depth-first: a TextView gives its own text, a ViewGroup concatenates its
     * children's lists in order, and any other view gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
