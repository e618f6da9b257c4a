/*
 * Builds one fixed-size color swatch button: its background is the color's drawable, it shows the
 * selected indicator only when its value equals the current selection, and a click hands that
 * value back through setColor.
 */
package com.fenrolor.cacao.hydration.water_intake.bottles

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import com.fenrolor.cacao.util.DimensionUtils

class ColorButton @JvmOverloads constructor(
        context: Context,
        bottleColor: CustomBottleView.BottleColor,
        selectedColor: String?,
        setColor: (String?) -> Unit) : ImageButton(context) {
    init{
        setBackgroundResource(bottleColor.background)

        // Both sides are nullable strings, so a null value matches a null selection and gets the
        // indicator.
        if(bottleColor.value == selectedColor){
            setImageResource(bottleColor.selected_indicator)
        }

        // These are LinearLayout params, so the MarginLayoutParams casts below succeed; all sizes
        // are dp converted to pixels.
        layoutParams = LinearLayout.LayoutParams(DimensionUtils.dipToPxDefault(45f).toInt(), DimensionUtils.dipToPxDefault(45f).toInt())
        (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = DimensionUtils.dipToPxDefault(10f).toInt()
        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DimensionUtils.dipToPxDefault(15f).toInt()

        setOnClickListener {
            setColor(bottleColor.value)
        }
    }
}
