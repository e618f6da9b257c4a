/*
 * Sends each message to Android's debug log under the given tag.
 */
package fenrolor.rxjava_traits.traits

import android.util.Log

internal class AndroidDebugLogger(private val tag: String) : (String) -> Unit {
    override fun invoke(it: String) {
        Log.d(tag, it)
    }
}
