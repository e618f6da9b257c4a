/*
 * Builds a single bundle-entry card as a FrameLayout. The constructor inflates bundle_item_card
 * into the view and fills the title, subtitle, lock icon and a circle-cropped thumbnail from the
 * ContentBundleItem. A click on the card calls onClick with the item's id, type and title.
 */
package app.content.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenrolor.content.R
import com.fenrolor.content.models.ContentBundleItem
import com.squareup.picasso.Picasso
import image.CropCircleTransformation

class BundleItemView @JvmOverloads constructor(
  context: Context,
  item: ContentBundleItem,
  onClick: (String, String, String) -> Unit,
  lockContent: Boolean,
  attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

  /**
   * Caches findViewById results by id. getOrPut treats a stored null like a missing key, so an id
   * that is absent from the layout is looked up again on each call.
   */
  private val viewCache: MutableMap<Int, View?> = mutableMapOf()
  fun findCachedView(id: Int) : View? {
    return viewCache.getOrPut(id) { findViewById<View>(id) }
  }

  init {
    View.inflate(context, R.layout.bundle_item_card, this)

    // With a blank URL nothing is loaded, and the image keeps whatever the layout sets.
    if (item.url_thumb.isNotBlank()) {
      Picasso.get().load(item.url_thumb).fit().centerCrop()
        .placeholder(R.drawable.loading)
        .error(R.drawable.loading)
        .transform(CropCircleTransformation())
        .into(findCachedView(R.id.image) as ImageView)
    }
    (findCachedView(R.id.title) as TextView).text = item.title
    (findCachedView(R.id.subtitle) as TextView).text = item.subtitle
    (findCachedView(R.id.locked) as ImageView).visibility = if (lockContent)  View.VISIBLE else View.INVISIBLE

    setOnClickListener { onCardClicked(onClick, item, it)}
  }

  private fun onCardClicked(onClick: (String, String, String) -> Unit, item: ContentBundleItem, it: View) {
    onClick(item.id, item.type, item.title)
  }
}
