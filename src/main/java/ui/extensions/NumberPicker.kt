/*
 * Styles the NumberPicker wheel with bold and normal fonts, a text color, three visible items that
 * wrap around, and no divider, and loads string lists as its entries.
 */
package ui.extensions

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fenrolor.customvaluepicker.R
import com.shawnlin.numberpicker.NumberPicker

fun NumberPicker.applyDefaultStyle() {
    applyFonts()
    isFadingEdgeEnabled = false
    isScrollContainer = true
    wrapSelectorWheel = true
    wheelItemCount = 3
    setTextColor(ContextCompat.getColor(context, R.color.divider_color))
    setDividerThickness(0)

}

fun NumberPicker.applyFonts() {
    val primaryTypeface = ResourcesCompat.getFont(context, R.font.circular_pro_medium)
    setSelectedTypeface(Typeface.create(primaryTypeface, Typeface.BOLD))
    typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.circular_pro_medium), Typeface.NORMAL)
}

fun NumberPicker.setDisplayedItems(data: List<String>) {
    // Values run from 1 to data.size, so the selected value minus one is the index into data.
    this.minValue = 1
    this.maxValue = data.size
    this.displayedValues = data.toTypedArray()
}
