package viewutils

import android.view.View

/**
 * Enables or disables a button; its background selector shows the state.
 */
fun View.setButtonEnabled(enabled: Boolean) {
    isEnabled = enabled
}
