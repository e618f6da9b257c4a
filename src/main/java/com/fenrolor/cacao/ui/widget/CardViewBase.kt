/*
 * Declares the setters that card-style widgets must supply: progress, percentage, two subtitles,
 * colors, icon, text and text size. The companion holds one animation duration that other cards
 * read.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

abstract class CardViewBase @JvmOverloads protected constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    protected val steps: String? = null
    protected val intPlaceholder: String? = null
    protected val oz: String? = null
    protected val ozPlaceholder: String? = null
    protected val liter: String? = null
    protected val literPlaceholder: String? = null

    abstract fun setProgress(progress: Int)

    abstract fun setPercentageProgress(percentage: Int)

    abstract fun setTextSubtitle1(textRes: CharSequence)

    abstract fun setTextSubtitle2(textRes: CharSequence)

    abstract fun setTextColor(color: Int)

    abstract fun setSubtitle1Color(color: Int)

    abstract fun setIcon(@DrawableRes drawableId: Int)

    abstract fun setText(charSequence: CharSequence)

    abstract fun setText(@StringRes textRes: Int)

    abstract fun setTextSize(value: Float)

    companion object {
        // Read as milliseconds where it is given to an animator; TrackingItemCardView uses it for
        // its progress animation.
        val animationDuration: Long = 500
    }
}
