/*
 * Shows one readiness metric as a pill with a tinted background, an icon, a formatted amount and a
 * unit, built from a fixed layout and two XML attributes. Construction inflates the layout, looks
 * up its children, then applies the item_type attribute through the type setter. Setting type
 * recolors the pill's layered background and swaps the icon. setValue formats the number and picks
 * the unit from the current type, so type should be set before a value is shown.
 */
package com.fenrolor.cacao.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R

class ReadinessDailyProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val viewType: ReadinessViewType

    /**
     * The setter recolors and swaps the icon before storing the value. The HEART_RATE initializer
     * writes the backing field directly without running the setter, so the default look comes from
     * the layout until type is assigned.
     */
    var type: ReadinessItemType = ReadinessItemType.HEART_RATE
        set(value) {
            when (value) {
                ReadinessItemType.HEART_RATE -> {
                    setColor(ContextCompat.getColor(context, R.color.quick_view_hr))
                    icon?.setImageResource(R.drawable.ic_readiness_hr)
                }
                ReadinessItemType.RESTING_HEART_RATE -> {
                    setColor(ContextCompat.getColor(context, R.color.quick_view_rhr))
                    icon?.setImageResource(R.drawable.ic_readiness_rhr)
                }
                ReadinessItemType.RESPIRATORY_RATE -> {
                    setColor(ContextCompat.getColor(context, R.color.quick_view_hrv))
                    icon?.setImageResource(R.drawable.ic_readiness_resp)
                }
                ReadinessItemType.CARDIAC_COHERENCE -> {
                    setColor(ContextCompat.getColor(context, R.color.quick_view_cc))
                    icon?.setImageResource(R.drawable.ic_arrows)
                }
            }
            field = value
        }

    /**
     * Holds the last color passed to setColor. It starts as the heart-rate color to match the
     * default type.
     */
    @ColorInt
    private var color: Int = ContextCompat.getColor(context, R.color.quick_view_hr)

    private val pillRoot: ConstraintLayout
    private val icon: ImageView?
    private val amountText: TextView?
    private val unitText: TextView?

    enum class ReadinessViewType(val type: Int) {
        PILL(0)
    }

    /**
     * These ints mirror the item_type attribute values. The init block looks a type up by its int,
     * so each value must stay unique.
     */
    enum class ReadinessItemType(val type: Int) {
        HEART_RATE(0),
        RESTING_HEART_RATE(1),
        RESPIRATORY_RATE(2),
        CARDIAC_COHERENCE(3)
    }

    init {
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.ReadinessDailyProgressView)

        // A missing attribute reads as 0, which is PILL, so only an explicit non-zero view_type
        // throws.
        val viewType = styleable.getInt(R.styleable.ReadinessDailyProgressView_view_type, 0)
        if (viewType != ReadinessViewType.PILL.type) throw IllegalStateException("Illegal view type")
        this.viewType = ReadinessViewType.PILL

        // Inflating with this view as root attaches the pill layout, and the findViewById calls
        // below depend on that.
        inflate(context, R.layout.layout_readiness_daily_indicator_pill, this)
        pillRoot = findViewById(R.id.view_readiness_root_pill)
        icon = findViewById(R.id.iv_daily_pill)
        amountText = findViewById(R.id.tv_daily_amount_pill)
        unitText = findViewById(R.id.tv_daily_unit_pill)

        // The item type is only applied when the attribute matches a known type
        val valueTypeInt = styleable.getInt(R.styleable.ReadinessDailyProgressView_item_type, 0)
        // This must run after pillRoot and icon are assigned, because the setter uses them. For
        // example, item_type 2 selects RESPIRATORY_RATE, while 9 matches nothing and leaves type
        // at HEART_RATE without running the setter.
        ReadinessItemType.values()
            .firstOrNull { it.type == valueTypeInt }
            ?.let { type = it }

        // The attribute array is recycled only after its last read.
        styleable.recycle()
    }

    /**
     * Both casts throw ClassCastException unless pillRoot's background is a LayerDrawable whose
     * two layer ids hold GradientDrawables. Only the bg layer takes the given color; the shape
     * layer is always set to quick_view_shape.
     */
    private fun setColor(@ColorInt color: Int) {
        val layers = pillRoot.background as LayerDrawable
        (layers.findDrawableByLayerId(R.id.readiness_pill_bg) as GradientDrawable)
            .setColor(ColorStateList.valueOf(color))
        (layers.findDrawableByLayerId(R.id.readiness_pill_shape) as GradientDrawable)
            .setColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.quick_view_shape)))
        this.color = color
    }

    fun setValue(amount: Double?) {
        // A null amount shows a dash and clears the unit, whatever the type.
        if (amount == null) {
            amountText?.text = "-"
            unitText?.text = ""
            return
        }
        // For example, 72.4 as HEART_RATE shows "72" with the frequency unit, and 15.26 as
        // RESPIRATORY_RATE shows "15.3". String.format uses the default locale, so the decimal
        // separator can be a comma.
        when (type) {
            ReadinessItemType.HEART_RATE -> {
                amountText?.text = String.format("%.0f", amount)
                unitText?.text = context.getString(R.string.common_unit_frequency)
            }
            ReadinessItemType.RESTING_HEART_RATE -> {
                amountText?.text = String.format("%.0f", amount)
                unitText?.text = context.getString(R.string.common_unit_frequency)
            }
            ReadinessItemType.RESPIRATORY_RATE -> {
                amountText?.text = String.format("%.1f", amount)
                unitText?.text = context.getString(R.string.common_unit_respir_rate)
            }
            ReadinessItemType.CARDIAC_COHERENCE -> {
                amountText?.text = String.format("%.1f", amount)
                unitText?.text = ""
            }
        }
    }

}
