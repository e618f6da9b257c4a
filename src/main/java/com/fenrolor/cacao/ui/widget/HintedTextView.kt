/*
 * Shows a label with an optional value, both TextViews from one inflated layout, set from XML
 * attributes or from the setters. Setting an empty value hides the value and enlarges the label.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R

class HintedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_hinted_text, this)

        // With no attrs, no styled values are read, and the layout keeps its own text and colors.
        attrs?.also {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.HintedTextView, 0, 0
            )

            // -1 marks an attribute that is absent or is not a resource reference.
            var text = a.getResourceId(R.styleable.HintedTextView_label_text, -1)
            if (text != -1) setLabel(text)

            var color = a.getResourceId(R.styleable.HintedTextView_label_color, -1)
            if (color != -1) setLabelColor(color)
            // This runs after setLabelColor, so its result wins: the label gets the attribute's
            // color, or black when label_color is unset.
            a.getColor(R.styleable.HintedTextView_label_color, Color.BLACK)
                .also { findViewById<TextView>(R.id.label).setTextColor(it) }

            text = a.getResourceId(R.styleable.HintedTextView_label_value, -1)
            if (text != -1) setValue(text)
            color = a.getResourceId(R.styleable.HintedTextView_label_value_color, -1)
            if (color != -1) setValueColor(color)

            a.getColor(R.styleable.HintedTextView_label_value_color, Color.BLACK)
                .also { findViewById<TextView>(R.id.value).setTextColor(it) }

            a.recycle()
        }
    }

    fun setLabel(@StringRes res: Int) {
        findViewById<TextView>(R.id.label).setText(res)
    }

    fun setLabelColor(@StringRes res: Int) {
        findViewById<TextView>(R.id.label).setTextColor(ContextCompat.getColor(context, res))
    }

    /**
     * Resolves a string resource and passes it to setValue(CharSequence), so the same
     * hide-and-resize rule applies.
     */
    fun setValue(@StringRes resId: Int) {
        setValue(context.resources.getText(resId))
    }

    fun setValueColor(@ColorRes res: Int) {
        findViewById<TextView>(R.id.value).setTextColor(ContextCompat.getColor(context, res))
    }

    /**
     * Empty text hides the value with GONE, so it takes no space, and sets the label to 16dp. Any
     * other text shows the value with a 12dp label. Both sizes use dip units, so they do not
     * follow the user's font scale.
     */
    fun setValue(text: CharSequence) {
        findViewById<TextView>(R.id.value).text = text
        findViewById<TextView>(R.id.value).visibility =
            if (text.isEmpty()) GONE else VISIBLE
        findViewById<TextView>(R.id.label).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            if (text.isEmpty()) 16.toFloat() else 12.toFloat()
        )
    }
}
