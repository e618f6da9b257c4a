/*
 * Parcelable click callback, so it can be stored in a fragment's arguments Bundle.
 */
package app.tutorial

import android.os.Parcelable

interface LetsBeginClickListener : Parcelable {

    fun onLetsBeginClicked()
}
