/*
 * Inflates the icon item layout into this LinearLayout, sets its label and image, and shows the
 * selection background when selected. It also makes the container 70dp wide with a 10-pixel bottom
 * margin. All child views are fetched through findCachedView, which remembers each view it finds,
 * keyed by id.
 */
package ui.icon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.util.DimensionUtils

class IconItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    val name: String = "",
    val imageRes: Int = R.drawable.overview,
    val selected: Boolean = false
) : LinearLayout(context, attrs) {

    private val viewCache = hashMapOf<Int, View?>()

    init {
        View.inflate(context, R.layout.item_icon, this)

        findCachedView(R.id.iconName).let { it as TextView }.text = name
        findCachedView(R.id.iconImage).let { it as ImageView }.setImageResource(imageRes)

        if (selected) {
            findCachedView(R.id.selectedBackground).let { it as ImageView }.visibility = View.VISIBLE
        }

        findCachedView(R.id.iconContainer).let { it as LinearLayout }.apply {

            val layoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 10)
            layoutParams.width = DimensionUtils.dpToPixels(context, 70f)
            this.layoutParams = layoutParams
        }
    }

    /**
     * Only non-null results are cached, so an id that is not found is searched again on every
     * call.
     */
    fun findCachedView(id: Int): View? {
        val view = viewCache[id]
        if (view != null) {
            return view
        }
        val foundView = findViewById<View?>(id)
        if (foundView != null) {
            viewCache[id] = foundView
        }
        return foundView
    }
}
