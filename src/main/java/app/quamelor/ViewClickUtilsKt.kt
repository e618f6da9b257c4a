/*
 * Makes a view clickable and focusable and gives it the theme's standard touch-feedback drawable
 * as its foreground.
 */
package app.quamelor

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat

private fun View.selectableBackground(): Drawable? {
    val outValue = TypedValue()
    // resolveRefs=true makes resourceId point at the final drawable, which is then loaded against
    // the same theme.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    return ResourcesCompat.getDrawable(resources, outValue.resourceId, context.theme)
}

@RequiresApi(23)
fun View.applyClickableRipple() {
    isClickable = true
    isFocusable = true
    // View.foreground exists only from API 23, hence the annotation.
    foreground = selectableBackground()
}
