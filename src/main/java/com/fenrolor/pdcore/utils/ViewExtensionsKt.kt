/*
 * Makes a view respond to taps visually. The view becomes clickable and focusable, and the theme's
 * selectable-item drawable is set as its foreground. Press feedback then draws over the view and
 * leaves its own background in place.
 */
package com.fenrolor.pdcore.utils

import com.fenrolor.pdcore.R
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat

private fun View.resolveSelectableBackground(): Drawable? {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    return ResourcesCompat.getDrawable(resources, outValue.resourceId, context.theme)
}

fun View.makeClickable() {
    isClickable = true
    isFocusable = true
    foreground = resolveSelectableBackground()
}
