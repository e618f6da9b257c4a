/*
 * A clickable card with an icon, a label, a value and an inner circle, filled from XML attributes
 * when it is built or later through setters. Each setter finds its child view by id on every call
 * and changes only that view, so setters can be called in any order after construction.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.information

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R
import com.fenrolor.cacao.ui.widget.Circle

class InformationCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_information_card, this)

        isClickable = true

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InformationCardView, 0, 0)

            // Styled attributes are read by index (1 label, 2 value, 0 icon), and -1 stands for
            // "not set", so an attribute that is left out keeps the layout's own content.
            val labelResId = typedArray.getResourceId(1, -1)
            if (labelResId != -1) {
                setLabel(labelResId)
            }
            val valueResId = typedArray.getResourceId(2, -1)
            if (valueResId != -1) {
                setValue(valueResId)
            }
            val iconResId = typedArray.getResourceId(0, -1)
            if (iconResId != -1) {
                setIcon(iconResId)
            }

            typedArray.recycle()
        }
    }

    fun setInnerCircleFill(fill: Boolean) {
        // Filling hides the inner circle instead of colouring it, and passing false shows it
        // again.
        findViewById<Circle>(R.id.inner_circle).visibility = if (fill) View.GONE else View.VISIBLE
    }

    fun setIcon(@DrawableRes resId: Int) = findViewById<ImageView>(R.id.icon).setImageResource(resId)

    fun setLabel(@StringRes resId: Int) = findViewById<TextView>(R.id.label).setText(resId)

    fun setLabelColor(@ColorRes resId: Int) {
        findViewById<TextView>(R.id.label).setTextColor(ContextCompat.getColor(this.context, resId))
    }

    fun setValue(@StringRes resId: Int) = findViewById<TextView>(R.id.value).setText(resId)

    fun setValue(text: String) {
        findViewById<TextView>(R.id.value).text = text
    }
}
