/*
 * Reports whether the device has a connected network, given any Context.
 */
package com.fenrolor.pdcore.utils

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityHelper {
    /**
     * True while the active network is connected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this is null, which is not equal to true, so the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
