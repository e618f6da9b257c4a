/*
 * Turns one category's sections and items into a flat list of typed rows for an Android
 * RecyclerView and creates and binds a view holder for each row type. setData runs buildItems,
 * which filters items per section, trims long sections, adds a "show more" entry and title rows,
 * and pairs each row type constant with a data payload. onCreateViewHolder and onBindViewHolder
 * both switch on that constant, and each bind casts the payload back to the type buildItems stored
 * with it. Horizontal rows host nested RecyclerViews whose views are recycled through static pools
 * shared by every row of the same kind. Clicks go to ContentItemListener for items and to
 * ContentSectionListener for the subscription and questionnaire cards.
 */
package app.content.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.content.R
import com.fenrolor.content.models.ContentCategoryData
import com.fenrolor.content.models.ContentItem
import com.fenrolor.content.models.ContentSection
import com.fenrolor.content.models.SectionType
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * Holds the built rows and the screen width in pixels, which several holders use to size image
 * areas and cards from the fractions in the companion object.
 */
class ContentAdapter(private val context: Context, private val listener: ContentItemListener, private val sectionListener: ContentSectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setData; positions passed to the RecyclerView index straight into
     * this list.
     */
    private var items = mutableListOf<Item>()
    /**
     * Read once at construction, so the sizes derived from it do not follow later width changes
     * while this adapter lives.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels

    init {
        // Views pooled by an earlier adapter were inflated with that adapter's context.
        HORIZONTAL_SMALL_POOL.clear()
        // These pools live in the companion object, so every adapter instance in the process
        // shares them.
        HORIZONTAL_MEDIUM_POOL.clear()
        HORIZONTAL_BIG_POOL.clear()
        POOL_SMALL_CARDS.clear()
        POOL_XSCALED_CARDS.clear()
        POOL_MEDIUM_CARDS.clear()
    }

    /**
     * Walks the sections in their given order, so row order follows data.sections, and within a
     * section follows the order of data.items.
     */
    private fun buildItems(data: ContentCategoryData): MutableList<Item> {
        val newItems = mutableListOf<Item>()

        for (section in data.sections) {
            // Items are matched to a section by id; an item whose section id matches no section
            // never appears.
            var sectionItems: MutableList<ContentItem> = data.items.filter { it.section == section.id }.toMutableList()

            // A null show count keeps every item. Example: a count of 3 with 5 items gives 3 < 4,
            // so three items plus a "show more" entry remain; with 4 items, 3 < 3 fails and all
            // four are kept with no extra entry.
            section.item_show_count?.let {
                if (it < sectionItems.size - 1) {

                    // The "show more" entry is built from the section id, the category, a
                    // thumbnail URL string resource and the section title, and is shown like any
                    // other item of the section.
                    sectionItems = sectionItems.take(it).toMutableList()
                    sectionItems.add(
                        ContentItem.createShowMoreItem(
                            section.id,
                            data.category,
                            context.resources.getString(R.string.show_more_thumb_url),
                            section.title ?: ""
                        )
                    )
                }
            }

            // A section with no matching items adds no title and no rows here; the custom-view
            // branch below does not depend on this count.
            if (sectionItems.size > 0) {

                // add title
                if (section.title != null && section.type != SectionType.CUSTOM_VIEW.type && SectionType.values().toList().map { it.type }.contains(section.type)) {
                    newItems.add(Item(VIEW_TYPE_TITLE, section.title ?: ""))
                }

                // Horizontal types become one row whose payload is the whole item list, shown as a
                // nested scrolling list; vertical types become one row per item. A type matched by
                // no branch adds nothing.
                when (section.type) {
                    SectionType.HORIZONTAL_SMALL.type -> newItems.add(Item(VIEW_TYPE_ITEMS_LIST, sectionItems))
                    SectionType.HORIZONTAL_MEDIUM.type -> newItems.add(Item(VIEW_TYPE_CARD_LIST, sectionItems))
                    SectionType.HORIZONTAL_BIG.type -> newItems.add(Item(VIEW_TYPE_BANNER_LIST, sectionItems))
                    SectionType.VERTICAL_SMALL.type -> sectionItems.forEach { newItems.add(Item(VIEW_TYPE_ITEMS_CARD, it)) }
                    SectionType.VERTICAL_MEDIUM.type -> sectionItems.forEach { newItems.add(Item(VIEW_TYPE_CARD, it)) }
                    SectionType.VERTICAL_BIG.type -> sectionItems.forEach { newItems.add(Item(VIEW_TYPE_BANNER, it)) }
                    SectionType.HORIZONTAL_SMALL_CARD.type -> newItems.add(Item(VIEW_TYPE_SCALED_LIST, sectionItems))
                    SectionType.HORIZONTAL_EXTRA_SMALL_CARD.type -> newItems.add(Item(VIEW_TYPE_SCALED_LIST_XS, sectionItems))
                    SectionType.HORIZONTAL_MEDIUM_CARD.type -> newItems.add(Item(VIEW_TYPE_SCALED_LIST_WIDE, sectionItems))
                    SectionType.VERTICAL_MEDIUM_CARD.type -> sectionItems.forEach { newItems.add(Item(VIEW_TYPE_EXPANDABLE_CARD, it)) }
                    SectionType.VERTICAL_BIG_CARD.type -> sectionItems.forEach { newItems.add(Item(VIEW_TYPE_EXPANDABLE_CARD_LG, it)) }
                    SectionType.VERTICAL_BIG_EXPANDABLE_CARD.type -> sectionItems.forEach { newItems.add(Item(VIEW_TYPE_EXPANDABLE_CARD_EXP, it)) }
                    SectionType.ACTION_CARD.type -> sectionItems.forEach { newItems.add(Item(VIEW_TYPE_ACTION_CARD, it)) }
                }
            }

            // custom items
            if (section.type == SectionType.CUSTOM_VIEW.type) {
                // Custom sections are told apart by their id, compared against SectionType values;
                // any other id adds nothing.
                when (section.id) {
                    SectionType.SUBSCRIPTION_CARD.type -> {
                        // The subscription card and its title are left out entirely for
                        // subscribers.
                        if (!data.subscriber) {
                            // add subscription
                            if (section.title != null) {
                                newItems.add(Item(VIEW_TYPE_TITLE, section.title ?: ""))
                            }
                            newItems.add(Item(VIEW_TYPE_SUBSCRIPTION, section))
                        }
                    }

                    SectionType.QUESTIONNAIRE_CARD.type -> {
                        if (section.title != null) {
                            newItems.add(Item(VIEW_TYPE_TITLE, section.title ?: ""))
                        }
                        newItems.add(Item(VIEW_TYPE_QUESTIONNAIRE, section))
                    }
                }
            }

        }
        return newItems
    }

    /**
     * Every call rebuilds all rows and rebinds every visible holder, which also gives each nested
     * horizontal list a fresh adapter.
     */
    fun setData(data: ContentCategoryData) {
        items = buildItems(data)
        notifyDataSetChanged()
    }
    /**
     * Lets the inner holders reach the adapter's context, for example to read string resources.
     */
    fun getContext(): Context {
        return context
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the constant stored with the row, so RecyclerView reuses a holder only for
     * rows built with the same constant.
     */
    override fun getItemViewType(position: Int): Int {
         return items[position].type
    }

    /**
     * Several view types share one holder class; each cast holds because onCreateViewHolder builds
     * that class for the same constants.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Expandable cards also receive their adapter position, which their expand toggle uses for
        // scrolling.
        when (getItemViewType(position)) {
            VIEW_TYPE_TITLE -> (holder as TitleViewHolder).bind(items[position])
            VIEW_TYPE_ITEMS_LIST -> (holder as ItemListViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_CARD_LIST -> (holder as CardListViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_BANNER_LIST -> (holder as BannerListViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_ITEMS_CARD -> (holder as ItemCardViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_CARD -> (holder as ItemCardViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_BANNER -> (holder as ItemCardViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_SUBSCRIPTION -> (holder as SubscriptionViewHolder).bind(items[position], sectionListener)
            VIEW_TYPE_QUESTIONNAIRE -> (holder as QuestionnaireViewHolder).bind(items[position], sectionListener)
            VIEW_TYPE_SCALED_LIST -> (holder as ScaledListViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_SCALED_LIST_XS -> (holder as ScaledListViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_SCALED_LIST_WIDE -> (holder as ScaledListViewHolder).bind(context, items[position], listener)
            VIEW_TYPE_EXPANDABLE_CARD -> (holder as ExpandableCardViewHolder).bind(items[position], listener, position)
            VIEW_TYPE_EXPANDABLE_CARD_LG -> (holder as ExpandableCardViewHolder).bind(items[position], listener, position)
            VIEW_TYPE_EXPANDABLE_CARD_EXP -> (holder as ExpandableCardViewHolder).bind(items[position], listener, position)
            VIEW_TYPE_ACTION_CARD -> (holder as ActionCardViewHolder).bind(items[position], listener)
        }
    }

    /**
     * Each type inflates its own layout; the horizontal list types all share one container layout
     * and differ only in the nested adapter, item layout, pool and width fraction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_TITLE ->
                return TitleViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.container_item_title, parent, false)
                )
            VIEW_TYPE_ITEMS_LIST ->
                return ItemListViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.container_item_list, parent, false)
                )
            VIEW_TYPE_CARD_LIST ->
                return CardListViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.container_item_list, parent, false)
                )
            VIEW_TYPE_BANNER_LIST ->
                return BannerListViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.container_item_list, parent, false)
                )
            // The view type is passed on so the holder can size its image area and choose which
            // thumbnail to load.
            VIEW_TYPE_ITEMS_CARD ->
                return ItemCardViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_small_single, parent, false), viewType
                )
            VIEW_TYPE_CARD ->
                return ItemCardViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_medium_single, parent, false), viewType
                )
            VIEW_TYPE_BANNER ->
                return ItemCardViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_big_single, parent, false), viewType
                )
            VIEW_TYPE_SUBSCRIPTION ->
                return SubscriptionViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_subscription, parent, false)
                )
            VIEW_TYPE_QUESTIONNAIRE ->
                return QuestionnaireViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_questionnaire, parent, false)
                )
            // Each scaled list gets its card layout, its own shared pool and a width fraction that
            // is handed to the nested adapter.
            VIEW_TYPE_SCALED_LIST ->
                return ScaledListViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.container_item_list, parent, false), R.layout.card_small_2, POOL_SMALL_CARDS, CARD_SCALE_FACTOR
                )
            VIEW_TYPE_SCALED_LIST_XS ->
                return ScaledListViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.container_item_list, parent, false), R.layout.card_extra_small, POOL_XSCALED_CARDS, CARD_SCALE_FACTOR_XS
                )
            VIEW_TYPE_SCALED_LIST_WIDE ->
                return ScaledListViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.container_item_list, parent, false), R.layout.card_medium_2, POOL_MEDIUM_CARDS, CARD_SCALE_FACTOR_WIDE
                )
            // The parent is cast to RecyclerView, which holds because this adapter only creates
            // holders for the RecyclerView it is attached to; the holder keeps it to scroll on
            // expand.
            VIEW_TYPE_EXPANDABLE_CARD ->
                return ExpandableCardViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_medium_single_2, parent, false), viewType, parent as RecyclerView
                )
            VIEW_TYPE_EXPANDABLE_CARD_LG ->
                return ExpandableCardViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_big_single_2, parent, false), viewType, parent as RecyclerView
                )
            VIEW_TYPE_EXPANDABLE_CARD_EXP ->
                return ExpandableCardViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_big_expandable, parent, false), viewType, parent as RecyclerView
                )
            VIEW_TYPE_ACTION_CARD ->
                return ActionCardViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.card_action, parent, false)
                )
            else -> throw IllegalStateException("$viewType viewType not supported")
        }
    }

    /**
     * Shows a section title; the row payload is the title String.
     */
    class TitleViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = itemView.findViewById(R.id.string_title)

        fun bind(item: Item) {
            titleView.text = item.data as String
        }
    }


    /**
     * Hosts a horizontal list of small items for one section.
     */
    class ItemListViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.list)

        /**
         * A new nested adapter and layout manager are created on every bind, so no item state
         * carries over from the row this holder showed before.
         */
        fun bind(context: Context, item: Item, listener: ContentItemListener) {
            val horizontalListData = item.data as List<ContentItem>
            val listAdapter = LayoutCardAdapter(context, listener)

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = listAdapter
            // Every small horizontal row shares this pool, so item views scrolled out of one row
            // can be reused by another.
            recyclerView.setRecycledViewPool(ContentAdapter.HORIZONTAL_SMALL_POOL)
            listAdapter.setItems(horizontalListData)
        }
    }

    /**
     * Same setup as the small list, but with the medium card adapter and the medium pool.
     */
    class CardListViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.list)

        fun bind(context: Context, item: Item, listener: ContentItemListener) {
            val horizontalListData = item.data as List<ContentItem>
            val listAdapter = MediumCardAdapter(context, listener)

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = listAdapter
            recyclerView.setRecycledViewPool(ContentAdapter.HORIZONTAL_MEDIUM_POOL)
            listAdapter.setItems(horizontalListData)
        }
    }

    /**
     * Same setup again, with the big card adapter and the big pool.
     */
    class BannerListViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.list)

        fun bind(context: Context, item: Item, listener: ContentItemListener) {
            val horizontalListData = item.data as List<ContentItem>
            val listAdapter = BigCardAdapter(context, listener)

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = listAdapter
            recyclerView.setRecycledViewPool(ContentAdapter.HORIZONTAL_BIG_POOL)
            listAdapter.setItems(horizontalListData)
        }
    }

    /**
     * One holder class serves three row types; the layout resource, pool and width fraction come
     * from onCreateViewHolder, so holders of different types never mix card sizes.
     */
    class ScaledListViewHolder (view: View, private val layoutRes: Int, private val viewPool: RecyclerView.RecycledViewPool, private val widthPercentage: Float?) : RecyclerView.ViewHolder(view) {
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.list)

        fun bind(context: Context, item: Item, listener: ContentItemListener) {
            val horizontalListData = item.data as List<ContentItem>

            // The row's view type goes to the nested adapter along with the width fraction.
            val listAdapter = ContentCardAdapter(context, listener, layoutRes, item.type, widthPercentage)

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = listAdapter
            recyclerView.setRecycledViewPool(viewPool)
            listAdapter.setItems(horizontalListData)
        }
    }

    /**
     * Shows one item as a full-width action card; the inner modifier gives it access to
     * screenWidth.
     */
    inner class ActionCardViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val actionButton: Button = itemView.findViewById(
            R.id.action_button
        )
        private val actionCard: FrameLayout = itemView.findViewById(R.id.action_card)

        init {
            // The card height is a fixed share of the screen width. Example: 1080 px × 0.55 = 594
            // px.
            actionCard.layoutParams.height = (screenWidth * ACTION_CARD_WIDTH).toInt()
        }

        private fun onActionClick(listener: ContentItemListener, item: ContentItem, view: View) {
            listener.onItemClick(item)
        }

        fun bind(itemV:Item, listener: ContentItemListener) {
            val item = itemV.data as ContentItem
            actionButton.text = item.button_title
            titleView.text = item.title
            subtitleView.text = item.short_info
            descriptionView.text = item.description
            // The button is made non-clickable so taps pass through to the card's own listener,
            // which reports the click.
            actionButton.isClickable = false
            actionCard.setOnClickListener { view -> onActionClick(listener, item, view) }

            // With a blank thumbnail URL no load is started, so the image view keeps what it
            // showed before.
            if (item.url_thumb.isNotBlank()) {
                Picasso.get().load(item.url_thumb).centerCrop().fit().placeholder(R.drawable.loading).error(R.drawable.loading).into(imageView)
            }
        }
    }

    /**
     * Shows one item as a card whose image height depends on the view type; the EXP variant can
     * expand in place to show the description.
     */
    inner class ExpandableCardViewHolder (view: View, private val itemType: Int, private val recyclerView: RecyclerView) : RecyclerView.ViewHolder(view) {
        private val cardView: CardView = itemView.findViewById(R.id.card_view)
        private val imageHolder: FrameLayout = itemView.findViewById(R.id.image_holder_2)
        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val lockedIcon: ImageView = itemView.findViewById(R.id.locked)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private val shortInfoView: TextView = itemView.findViewById(R.id.short_info)
        private val difficultyView: TextView = itemView.findViewById(R.id.difficulty)

        /**
         * Item types for which the locked icon stays hidden even when the item is locked.
         */
        private val lockedTypes = listOf("bundle", "video", "program")

        /**
         * Example with a 1080 px screen: the regular card gets 1080 × 0.45 = 486 px, LG gets a
         * square 1080 px, EXP gets 486 px.
         */
        init {
            when (itemType) {

                VIEW_TYPE_EXPANDABLE_CARD ->
                    imageHolder.layoutParams.height = (screenWidth * CARD_TYPE_2_WIDTH).toInt()
                VIEW_TYPE_EXPANDABLE_CARD_LG ->
                    imageHolder.layoutParams.height = screenWidth
                VIEW_TYPE_EXPANDABLE_CARD_EXP ->
                    imageHolder.layoutParams.height = (screenWidth * CARD_TYPE_EXP_WIDTH).toInt()
            }
        }

        private fun onCardClick(listener: ContentItemListener, item: ContentItem, view: View) {
            listener.onItemClick(item)
        }

        /**
         * Swaps between the subtitle and the difficulty view, which in EXP cards holds the
         * description. On expand it scrolls to the position captured at bind time; positions 0 and
         * 1 both scroll to 0.
         */
        private fun onToggleExpand(expandable: ExpandableCardViewHolder, position: Int, view: View) {
            if (expandable.subtitleView.visibility == View.GONE) {
                expandable.subtitleView.visibility = View.VISIBLE
                expandable.difficultyView.visibility = View.GONE
                expandable.recyclerView.scrollToPosition(if (position > 1) position else 0)
            } else {
                expandable.subtitleView.visibility = View.GONE
                expandable.difficultyView.visibility = View.VISIBLE
            }
        }

        /**
         * Visibility and the click listener are set again on every bind because holders are reused
         * for other items.
         */
        fun bind(itemV:Item, listener: ContentItemListener, position: Int) {
            val item = itemV.data as ContentItem

            // This default click listener is replaced below for unlocked EXP cards of type "none".
            cardView.setOnClickListener { view -> onCardClick(listener, item, view) }

            titleView.text = item.title
            shortInfoView.text = item.short_info
            difficultyView.text = item.difficulty

            subtitleView.text = item.duration
            // Made visible again here so a subtitle hidden for an earlier item does not stay
            // hidden; the blank check at the end hides it again when needed.
            subtitleView.visibility = View.VISIBLE

            if (item.locked && !lockedTypes.contains(item.type)) {
                lockedIcon.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // between locked and unlocked items.
                lockedIcon.visibility = View.INVISIBLE
            }

            if (item.url_thumb.isNotBlank()) {
                Picasso.get().load(item.url_thumb).centerCrop().fit().placeholder(R.drawable.loading).error(R.drawable.loading).into(imageView)
            } else {
                // Cancels any load still running for a previous item and clears the image, so a
                // reused holder does not show an old thumbnail.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
            }

            if (item.type == "program") {
                // For programs the duration subtitle is replaced by exercise and like counts.
                subtitleView.text = "${item.exercises} exercises \u2022 ${item.likes} likes"
            }

            // In EXP cards the subtitle becomes the "continue reading" prompt and the description
            // waits hidden in the difficulty view until the card is toggled.
            if (itemType == VIEW_TYPE_EXPANDABLE_CARD_EXP) {
                subtitleView.text = getContext().getString(R.string.continue_reading)
                difficultyView.text = item.description
                difficultyView.visibility = View.GONE
                shortInfoView.visibility = View.VISIBLE

                // Short info stays visible only for items of type "none".
                if (item.type != "none") {
                    shortInfoView.visibility = View.GONE
                }

                // With no description there is nothing to expand into, so the prompt is hidden.
                if (item.description == null || item.description?.isBlank() == true) {
                    subtitleView.visibility = View.GONE
                }

                // Only unlocked "none" items expand on tap; every other EXP card keeps the item
                // click listener set above.
                if (!item.locked && item.type == "none") {
                    cardView.setOnClickListener{ view -> onToggleExpand(this, position, view) }
                }
            }

            // Applies to every type, so an item with no duration, and no program or EXP override,
            // shows no empty subtitle line.
            if (subtitleView.text == null || subtitleView.text.isBlank()) {
                subtitleView.visibility = View.GONE
            }
        }
    }

    /**
     * Shows one item as a single small, medium or banner card; the view type picks image height,
     * thumbnail URL and whether the description shows.
     */
    inner class ItemCardViewHolder (view: View, private val itemType: Int) : RecyclerView.ViewHolder(view) {
        // include small_item types
        private val subtitleVideo: LinearLayout = itemView.findViewById(R.id.subtitle_video)
        /**
         * Only one of the three subtitle groups is shown per item, chosen by item type in bind.
         */
        private val subtitleProgram: LinearLayout = itemView.findViewById(R.id.subtitle_program)
        private val subtitleArticle: LinearLayout = itemView.findViewById(R.id.subtitle_article)
        private val lockedIcon: ImageView = itemView.findViewById(R.id.locked)
        private val typeView: TextView = itemView.findViewById(R.id.type)
        private val shortInfoView: TextView = itemView.findViewById(R.id.short_info)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val likesView: TextView = itemView.findViewById(R.id.likes)
        private val durationView: TextView = itemView.findViewById(R.id.duration)
        private val duration2View: TextView = itemView.findViewById(R.id.duration2)
        private val exercisesView: TextView = itemView.findViewById(R.id.exercises)
        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val cardHolder: LinearLayout = itemView.findViewById(R.id.card_holder)
        private val imageHolder: RelativeLayout = itemView.findViewById(R.id.image_holder)
        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val startNowView: TextView = itemView.findViewById(R.id.start_now)
        /**
         * Read once from the inflated layout so bind can restore the default label after a
         * "weblink" item has replaced it.
         */
        private val startNowText: CharSequence = startNowView.text

        /**
         * Item types for which the locked icon stays hidden even when the item is locked.
         */
        private val types = listOf("bundle", "video", "program")

        /**
         * Small cards keep the height from their layout. Example with a 1080 px screen: medium
         * cards get 540 px, banners a square 1080 px.
         */
        init {
            when (itemType) {
                VIEW_TYPE_CARD -> imageHolder.layoutParams.height = (screenWidth * CARD_TYPE_MEDIUM_WIDTH).toInt()
                VIEW_TYPE_BANNER -> imageHolder.layoutParams.height = screenWidth
            }
        }

        private fun onCardClick(listener: ContentItemListener, item: ContentItem, view: View) {
            listener.onItemClick(item)
        }

        /**
         * Resets every optional view first, then turns on only what this item needs, so nothing
         * carries over from the item the holder showed before.
         */
        fun bind(context: Context, itemV: Item, listener: ContentItemListener) {
            val item = itemV.data as ContentItem

            subtitleVideo.visibility = View.GONE
            subtitleProgram.visibility = View.GONE
            subtitleArticle.visibility = View.GONE
            descriptionView.visibility = View.GONE
            startNowView.visibility = View.GONE
            startNowView.text = startNowText

            // subtitles
            when (item.type) {
                "bundle" -> subtitleVideo.visibility = View.VISIBLE
                "program" -> subtitleProgram.visibility = View.VISIBLE
                "none" -> subtitleArticle.visibility = View.VISIBLE
                "weblink" -> { subtitleArticle.visibility = View.VISIBLE; startNowView.text = context.getString(R.string.continue_reading) }
                "video" -> subtitleVideo.visibility = View.VISIBLE
                "audio" -> subtitleVideo.visibility = View.VISIBLE
                else -> null
            }


            // Every field is filled whatever the type, even ones inside hidden subtitle groups.
            typeView.text = item.type
            titleView.text = item.title
            shortInfoView.text = item.short_info
            exercisesView.text = item.exercises.toString()
            durationView.text = item.duration
            duration2View.text = item.duration
            likesView.text = item.likes
            if (item.locked && !types.contains(item.type)) {
                lockedIcon.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space so card content does not shift.
                lockedIcon.visibility = View.INVISIBLE
            }

            // Small cards never show the description or the start-now label; medium and banner
            // cards show both only when the description is non-empty.
            if (itemType in listOf(VIEW_TYPE_CARD, VIEW_TYPE_BANNER) && !item.description.isNullOrEmpty()) {
                descriptionView.visibility = View.VISIBLE
                startNowView.visibility = View.VISIBLE
                descriptionView.text = item.description
            }

            cardHolder.setOnClickListener { view -> onCardClick(listener, item, view) }

            // Small cards load the small thumbnail and other cards the full one; both get rounded
            // corners (radius 8, margin 0). A blank URL starts no load and leaves the old image in
            // place.
            if (itemType == VIEW_TYPE_ITEMS_CARD) {
                if (item.url_thumb_small.isNotBlank()) {
                    Picasso.get().load(item.url_thumb_small).centerCrop().fit().placeholder(R.drawable.loading).error(R.drawable.loading).transform(RoundedCornersTransformation(8, 0)).into(imageView)
                }
            } else {
                if (item.url_thumb.isNotBlank()) {
                    Picasso.get().load(item.url_thumb).centerCrop().fit().placeholder(R.drawable.loading).error(R.drawable.loading).transform(RoundedCornersTransformation(8, 0)).into(imageView)
                }
            }
        }
    }

    /**
     * Shows the subscription card for the section; a tap reports the whole section to the section
     * listener.
     */
    class SubscriptionViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val subscribeCard: RelativeLayout = itemView.findViewById(R.id.subscribe_card)
        private val subscribeBackground: ImageView = itemView.findViewById(R.id.subscribe_card_background)

        private fun onSubscribeClick(sectionListener: ContentSectionListener, section: ContentSection, view: View) {
            sectionListener.onSectionClick(section)
        }

        fun bind(itemV:Item, sectionListener: ContentSectionListener) {
            val section = itemV.data as ContentSection
            subscribeCard.setOnClickListener { view -> onSubscribeClick(sectionListener, section, view) }

            // The background is a local drawable loaded through Picasso so the same rounded-corner
            // transformation as the item cards can be applied; it also serves as placeholder and
            // error image.
            Picasso.get().load(R.drawable.card_bg_subscription).centerCrop().fit().placeholder(R.drawable.card_bg_subscription).error(R.drawable.card_bg_subscription).transform(RoundedCornersTransformation(8, 0)).into(subscribeBackground)
        }
    }

    /**
     * Same as the subscription card, with the questionnaire layout and background.
     */
    class QuestionnaireViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val questionnaireCard: RelativeLayout = itemView.findViewById(R.id.questionnaire_card)
        private val questionnaireBackground: ImageView = itemView.findViewById(R.id.questionnaire_card_background)

        private fun onQuestionnaireClick(sectionListener: ContentSectionListener, section: ContentSection, view: View) {
            sectionListener.onSectionClick(section)
        }

        fun bind(itemV:Item, sectionListener: ContentSectionListener) {
            val section = itemV.data as ContentSection
            questionnaireCard.setOnClickListener { view -> onQuestionnaireClick(sectionListener, section, view) }

            Picasso.get().load(R.drawable.card_bg_questionnaire).centerCrop().fit().placeholder(R.drawable.card_bg_questionnaire).error(R.drawable.card_bg_questionnaire).transform(RoundedCornersTransformation(8, 0)).into(questionnaireBackground)
        }
    }

    interface ContentItemListener {
        fun onItemClick(item: ContentItem)
    }

    interface ContentSectionListener {
        fun onSectionClick(section: ContentSection)
    }

    /**
     * A row of the outer list: type is one of the VIEW_TYPE constants and data is the payload its
     * holder casts to, a String for titles, a List<ContentItem> for horizontal rows, a ContentItem
     * for single cards and a ContentSection for custom cards.
     */
    data class Item(val type: Int, val data: Any)

    companion object {
        /**
         * Fractions of the screen width used as heights of card or image areas.
         */
        private const val ACTION_CARD_WIDTH = 0.55
        private const val CARD_TYPE_2_WIDTH = 0.45
        private const val CARD_TYPE_EXP_WIDTH = 0.45
        private const val CARD_TYPE_MEDIUM_WIDTH = 0.5
        /**
         * Width fractions handed to the nested scaled-list adapters, one per scaled row type.
         */
        private const val CARD_SCALE_FACTOR = 0.42f
        private const val CARD_SCALE_FACTOR_XS = 0.32f
        private const val CARD_SCALE_FACTOR_WIDE = 0.88f

        /**
         * Row types used by getItemViewType; each must be distinct, since RecyclerView reuses
         * holders by this value.
         */
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_ITEMS_LIST = 1
        private const val VIEW_TYPE_CARD_LIST = 2
        private const val VIEW_TYPE_BANNER_LIST = 3
        private const val VIEW_TYPE_ITEMS_CARD = 4
        private const val VIEW_TYPE_CARD = 5
        private const val VIEW_TYPE_BANNER = 6
        private const val VIEW_TYPE_SUBSCRIPTION = 7
        private const val VIEW_TYPE_QUESTIONNAIRE = 8
        private const val VIEW_TYPE_SCALED_LIST = 9
        private const val VIEW_TYPE_SCALED_LIST_XS = 10
        private const val VIEW_TYPE_SCALED_LIST_WIDE = 11
        private const val VIEW_TYPE_EXPANDABLE_CARD = 12
        private const val VIEW_TYPE_EXPANDABLE_CARD_LG = 13
        private const val VIEW_TYPE_EXPANDABLE_CARD_EXP = 14
        private const val VIEW_TYPE_ACTION_CARD = 15


        /**
         * Shared by every nested horizontal list of the matching kind across all rows, so their
         * card views are recycled between rows instead of each row inflating its own.
         */
        private val HORIZONTAL_SMALL_POOL = RecyclerView.RecycledViewPool()
        private val HORIZONTAL_MEDIUM_POOL = RecyclerView.RecycledViewPool()
        private val HORIZONTAL_BIG_POOL = RecyclerView.RecycledViewPool()
        private val POOL_SMALL_CARDS = RecyclerView.RecycledViewPool()
        private val POOL_XSCALED_CARDS = RecyclerView.RecycledViewPool()
        private val POOL_MEDIUM_CARDS = RecyclerView.RecycledViewPool()
    }
}
