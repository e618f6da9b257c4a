/*
 * A frame layout that lists only those symptom or mood icons whose ids are in a given selection.
 * Each updateIcons call clears the list, takes the icon set for the requested type from the period
 * events service, and adds one unselected item view per matching icon, in the service's order.
 */
package com.fenrolor.cacao.periodevents.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.PeriodEventIcon
import com.fenrolor.cacao.periodevents.PeriodEventsService
import kotlinx.android.synthetic.main.view_icons_list.view.*
import ui.icon.IconItemView

open class IconsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val iconProvider = PeriodEventsService(context)

    init {
        inflate(context, R.layout.view_icons_list, this)
    }

    /**
     * Any type other than the two companion constants throws IllegalArgumentException. Selected
     * ids with no matching icon add nothing, and a repeated id still adds its icon once.
     */
    fun updateIcons(selected_icons: List<Int>, icon_type: String) {
        // Clearing first stops repeated calls from stacking items.
        listIcons.removeAllViews()

        val icons: List<PeriodEventIcon>
        when {
            icon_type == ICON_TYPE_SYMPTOM -> {
                icons = iconProvider.getSymptomIcons()
            }
            icon_type == ICON_TYPE_MOOD -> {
                icons = iconProvider.getMoodIcons()
            }
            else -> {
                throw IllegalArgumentException("Icon type not found!")
            }
        }

        for (icon in icons) {
            if (selected_icons.contains(icon.id)) {
                listIcons.addView(
                    IconItemView(
                        context,
                        name = icon.name,
                        imageRes = icon.icon,
                        selected = false
                    )
                )
            }
        }
    }

    companion object {
        const val ICON_TYPE_SYMPTOM = "icon_type_symptom"
        const val ICON_TYPE_MOOD = "icon_type_mood"
    }
}
