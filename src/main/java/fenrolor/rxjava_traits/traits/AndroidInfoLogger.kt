/*
 * Sends each message to Android's info log under the given tag.
 */
package fenrolor.rxjava_traits.traits

import android.util.Log

internal class AndroidInfoLogger(private val tag: String) : (String) -> Unit {
    override fun invoke(it: String) {
        Log.i(tag, it)
    }
}
