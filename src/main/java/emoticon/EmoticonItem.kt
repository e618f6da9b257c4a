package emoticon

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One note emoticon: the id stored in a notes event, its label and its icon.
 */
data class EmoticonItem(val id: Int, @StringRes val nameResId: Int, @DrawableRes val icon: Int)
