/*
 * Sends each message to Android's debug log under a fixed tag.
 */
package fenrolor.rxjava_traits.traits

import android.util.Log

internal object DebugLogger : (String) -> Unit {
    override fun invoke(it: String) {
        Log.d("RxLogging", it)
    }
}
