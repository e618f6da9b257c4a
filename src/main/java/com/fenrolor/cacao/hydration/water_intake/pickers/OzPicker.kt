/*
 * A compound view for choosing a whole number of ounces, from 1 to 96, on a single wheel. The same
 * remote config flag as the litre picker chooses which layout is inflated. The oz property exposes
 * the wheel value as a Double.
 */
package com.fenrolor.cacao.hydration.water_intake.pickers

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.RemoteConfig
import kotlinx.android.synthetic.main.view_oz_picker.view.*

class OzPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        if (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
            inflate(context, R.layout.view_oz_picker, this)
        } else {
            inflate(context, R.layout.view_oz_picker_old, this)
        }

        number.minValue = 1
        number.maxValue = 96
        number.wrapSelectorWheel = false
        // The label is shown through a one-entry displayedValues array, so it works as a fixed
        // suffix beside the number wheel.
        label.displayedValues = arrayOf(context.getString(R.string.water_intake_initial_setup_ounce_suffix))
    }

    var oz: Double
        get() {
            return number.value.toDouble()
        }
        set(ounces) {
            // toInt drops any fraction, so assigning 12.7 shows 12 and reading oz then returns
            // 12.0.
            number.value = ounces.toInt()
        }
}
