/*
 * Builds one row for a bottle preset by inflating the bottle layout and filling in its title and
 * its amount converted into the display unit. The plus and minus buttons call addAmount with the
 * bottle's own unit and amount, positive or negated, not the converted one. The colour dot, the
 * tap to edit and the bottle image are each set up only when the bottle gives a colour, key or
 * background. The init block does all of this, and every view lookup goes through findCachedView,
 * which stores each view it finds in the views map.
 */
package com.fenrolor.cacao.hydration.water_intake.log_water

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenrolor.cacao.R
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.util.DimensionUtils

import extensions.inflate

class BottleView @JvmOverloads constructor(
    context: Context,
    bottle: LogWaterView.Bottle,
    displayUnit: String,
    addAmount: (amount: Double, unit: String) -> Unit,
    editBottle: (key: String) -> Unit
) : FrameLayout(context) {

    /**
     * Maps a view id to its view. Only lookups that found a view are stored, so a missing id is
     * looked up again on each call.
     */
    private val views: MutableMap<Int, View> = mutableMapOf()

    init {
        inflate(R.layout.bottle, this)

        findCachedView<TextView>(R.id.title).text = bottle.title

        // The converted value is used only for the label. The callbacks below still pass
        // bottle.amount in bottle.unit.
        val amount = convertVolume(bottle.amount, bottle.unit, displayUnit)
        findCachedView<TextView>(R.id.amount).text = formatVolume(context, amount, displayUnit)

        findCachedView<ImageButton>(R.id.plus).setOnClickListener {
            addAmount(bottle.amount, bottle.unit)
        }
        findCachedView<ImageButton>(R.id.minus).setOnClickListener {
            // Gives the same amount with its sign flipped, so 0.5 in litres is sent as -0.5.
            addAmount(-1 * bottle.amount, bottle.unit)
        }

        // Without a colour the dot keeps the visibility set by the layout. Its background must be
        // a GradientDrawable or the cast throws.
        if (bottle.color != null) {
            findCachedView<View>(R.id.color_dot).visibility = View.VISIBLE
            (findCachedView<View>(R.id.color_dot).background as GradientDrawable).setColor(Color.parseColor(bottle.color))
        }

        // Without a key the info container gets no click listener, so that bottle cannot be opened
        // for editing.
        if (bottle.key != null) {
            findCachedView<LinearLayout>(R.id.info_container).setOnClickListener {
                editBottle(bottle.key)
            }
        }

        bottle.background?.let {
            findCachedView<ImageView>(R.id.bottle_image).setImageResource(it)
        }

        // The right padding is always 10dp. The bottom padding comes from bottle.paddingBottom,
        // and both are converted from dp to pixels.
        findCachedView<ImageView>(R.id.bottle_image).setPadding(0, 0, DimensionUtils.dipToPxDefault(10f).toInt(), DimensionUtils.dipToPxDefault(bottle.paddingBottom).toInt())
    }

    // Looks up a view by id, caching the views that were found.
    private fun <T : View> findCachedView(id: Int): T =
        (views[id] ?: findViewById<T>(id)?.also { views[id] = it }) as T
}
