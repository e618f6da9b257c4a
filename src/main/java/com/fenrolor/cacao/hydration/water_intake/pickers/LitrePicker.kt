/*
 * A compound view for choosing a volume in litres with two number wheels: one for whole litres
 * from 0 to 3 and one for tenths from 0 to 9. A remote config flag decides which of two layouts is
 * inflated. The litre property reads the two wheels as one decimal, and assigning it splits a
 * decimal back onto them.
 */
package com.fenrolor.cacao.hydration.water_intake.pickers

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.RemoteConfig
import kotlinx.android.synthetic.main.view_litre_picker.view.*

class LitrePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // The setup below reads the same view ids after either branch, so both layouts must
        // declare first_number, first_label, second_number and second_label.
        if (RemoteConfig.getInstance().isHydrationRedesignEnabled) {
            inflate(context, R.layout.view_litre_picker, this)
        } else {
            inflate(context, R.layout.view_litre_picker_old, this)
        }

        first_number.minValue = 0
        first_number.maxValue = 3
        first_number.wrapSelectorWheel = false
        first_label.displayedValues = arrayOf(context.getString(R.string.water_intake_initial_setup_screen_litre))

        second_number.minValue = 0
        second_number.maxValue = 9
        second_number.wrapSelectorWheel = false
        second_label.displayedValues = arrayOf(context.getString(R.string.water_intake_initial_setup_decilitre_suffix))
    }

    var litre: Double
        get() {
            // For example, wheels at 2 and 5 give 2 + 5 / 10.0 = 2.5.
            return first_number.value + second_number.value / 10.0
        }
        set(decilitres) {
            val pair = splitLitre(decilitres)
            first_number.value = pair.first
            second_number.value = pair.second
        }

    private fun splitLitre(number: Double): androidx.core.util.Pair<Int, Int> {
        // toInt truncates, so for 1.26 this keeps the whole litres, 1.
        val first = number.toInt()
        // For 1.26, (1.26 - 1) * 10 = 2.6 rounds to 3, so the wheels show 1 and 3 and reading
        // litre gives 1.3.
        val second = Math.round((number - first) * 10).toInt()
        return androidx.core.util.Pair.create(first, second)
    }
}
