/*
 * Shows a flat list built from Sections, kept as one mixed list of Section and Item objects.
 * addSections adds a row for each Section, and for vertical_list sections it also adds a row for
 * each Item. getItemViewType maps a row to 0 for an Item, 2 for a horizontal_list Section and 1
 * for any other Section. onCreateViewHolder and onBindViewHolder switch on those same numbers.
 * Item rows take their background from the nearest Section above them, and clicks from item rows
 * and horizontal strips all reach one OnItemClickListener.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.CircleTransformation;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VerticalMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private OnItemClickListener listener;

    public VerticalMainAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Holds rows in display order. An Item belongs to the nearest Section before it. Neither
     * addSections nor clear calls a notify method, so the RecyclerView sees changes only after the
     * caller notifies it.
     */
    private List<Object> items = new ArrayList<>();

    @AutoValue
    public static abstract class Section implements Parcelable {
        public abstract String getTitle();
        public abstract Template getTemplate();
        public abstract List<Item> getItems();

        public static Section create(String title, Template template, List<Item> items) {
            return new SectionImpl(title, template, items);
        }
    }

    /**
     * if 'backgroundColor' is null, we are setting white background
     */
    @AutoValue
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static abstract class Template implements Parcelable {

        /**
         * An identifier of the layout that should be used to draw the Section.
         * There are two layouts supported: vertical list of Items or horizontal.
         */
        @JsonProperty("layout")
        public abstract String getLayout();

        /**
         * A color of a background on which the Section should be drawn.
         */
        @JsonProperty("backgroundColor")
        public abstract String getBackgroundColor();

        /**
         * A color of a background which should be used to draw a single Item.
         */
        @JsonProperty("itemBackgroundColor")
        public abstract String getItemBackgroundColor();

        /**
         * Replaces a missing color with white, so JSON without backgroundColor or
         * itemBackgroundColor still yields a template. Example: create("horizontal_list", null,
         * "#EEEEEE") sets backgroundColor to "#FFFFFF" and itemBackgroundColor to "#EEEEEE".
         */
        @JsonCreator
        public static Template create(@JsonProperty("layout") String layout,
                                      @JsonProperty("backgroundColor") String backgroundColor,
                                      @JsonProperty("itemBackgroundColor") String itemBackgroundColor) {

            String outBackgroundColor = backgroundColor == null ? "#FFFFFF" : backgroundColor;
            String outItemBackgroundColor = itemBackgroundColor == null ? "#FFFFFF" : itemBackgroundColor;

            return new TemplateImpl(layout, outBackgroundColor, outItemBackgroundColor);
        }

        /**
         * "vertical_list" is the layout name that addSections checks before expanding a section's
         * items into rows.
         */
        public static Template createDefault() {
            return create("vertical_list", "#FFFFFF", "#FFFFFF");
        }
    }

    @AutoValue
    public static abstract class Item implements Parcelable {

        public abstract String getId();

        @Nullable
        public abstract String getDecoratedStartText();

        public abstract String getTitle();

        @Nullable
        public abstract String getSubtitle();

        @Nullable
        public abstract String getImageUrl();

        @Nullable
        public abstract String getIconUrl();

        public abstract String getPrimaryColor();

        @Nullable
        public abstract String getSummary();

        public abstract boolean isLocked();

        @Nullable
        @DrawableRes
        public abstract Integer getLockedResId();

        public static ItemBuilder builder() {
            return new AutoValueItem.AutoValueItemBuilder();
        }

        public static abstract class ItemBuilder {

            public abstract ItemBuilder setId(String id);

            public abstract ItemBuilder setDecoratedStartText(@Nullable String decoratedStartText);

            public abstract ItemBuilder setTitle(String title);

            public abstract ItemBuilder setSubtitle(@Nullable String subtitle);

            public abstract ItemBuilder setImageUrl(@Nullable String imageUrl);

            public abstract ItemBuilder setIconUrl(@Nullable String iconUrl);

            public abstract ItemBuilder setPrimaryColor(String primaryColor);

            public abstract ItemBuilder setSummary(@Nullable String summary);

            public abstract ItemBuilder setLocked(boolean locked);

            public abstract ItemBuilder setLockedResId(@Nullable @DrawableRes Integer resId);

            public abstract Item build();
        }
    }

    /**
     * View type 1, the title row of a non-horizontal section. ButterKnife.inject fills its fields
     * during construction.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(com.google.android.material.R.id.container)
        RelativeLayout container;

        @InjectView(com.facebook.R.id.title)
        TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root)
        RelativeLayout root;

        @InjectView(R.id.decoratedStartText)
        TextView decoratedStartText;

        @InjectView(com.facebook.R.id.title)
        TextView title;

        @InjectView(R.id.iconContainer)
        FrameLayout iconContainer;

        @InjectView(com.facebook.R.id.icon)
        ImageView icon;

        @Nullable
        @InjectView(R.id.iconLockedContainer)
        FrameLayout iconLockedContainer;

        @Nullable
        @InjectView(R.id.iconLocked)
        ImageView iconLocked;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * View type 2. The inflated root view is cast to HorizontalView, so the
     * item_horizontal_main_sections layout must have one as its root.
     */
    static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        private HorizontalView horizontalView;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            horizontalView = (HorizontalView) itemView;
        }

        /**
         * Rebinds the listener, title, items and background on every call, because holders are
         * reused. The background comes from itemBackgroundColor, not backgroundColor.
         * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
         */
        void bind(Section section, HorizontalView.ItemClickListener itemClickListener) {
            horizontalView.setItemClickListener(itemClickListener);
            horizontalView.setTitle(section.getTitle());
            horizontalView.setItems(section.getItems());
            horizontalView.setBackgroundColor(Color.parseColor(section.getTemplate().getItemBackgroundColor()));
        }
    }

    /**
     * Walks back from the row above position to the first Section and returns that template's item
     * background color. If no Section comes first, it returns white. Example: for rows [S1, I1,
     * I2, S2, I3], position 4 finds S2 at index 3, while position 2 passes I1 and finds S1 at
     * index 0.
     */
    @NonNull
    private String getSectionColor(int position) {
        for (int i = position - 1; i >= 0; i--) {
            Object object = items.get(i);
            if (object instanceof Section) {
                return ((Section) object).getTemplate().getItemBackgroundColor();
            }
        }
        return "#FFFFFF";
    }

    private void dispatchHorizontalItemClick(Item item) {
        listener.onItemClick(item);
    }

    private void dispatchItemClick(Item item, View itemView) {
        listener.onItemClick(item);
    }

    /**
     * Picks the icon source in order of priority. A non-empty imageUrl is loaded, cropped to a
     * circle and shown with no padding. Otherwise a non-empty iconUrl is loaded unchanged inside
     * the default padding. Otherwise the image is cleared. Every branch sets the padding, so
     * values from an earlier binding of a reused holder do not carry over.
     */
    private void bindIcon(Item item, ItemViewHolder holder) {

        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.get()
                    .load(item.getImageUrl())
                    .transform(new CircleTransformation())
                    .into(holder.icon);
            holder.iconContainer.setPadding(0, 0, 0, 0);
        } else if (!TextUtils.isEmpty(item.getIconUrl())) {
            Picasso.get()
                    .load(item.getIconUrl())
                    .into(holder.icon);

            int padding = context.getResources().getDimensionPixelOffset(R.dimen.item_icon_default_padding);
            holder.iconContainer.setPadding(padding, padding, padding, padding);
        } else {
            // Cancelling first stops an earlier load, still running for a reused holder, from
            // filling the icon after it is cleared.
            Picasso.get().cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.iconContainer.setPadding(0, 0, 0, 0);
        }

        // The lock overlay shows only when the item is locked, has a lock drawable and the holder
        // has the lock image view. Otherwise its container is set to GONE.
        boolean showLocked = item.isLocked() && item.getLockedResId() != null && holder.iconLocked != null;
        if (showLocked) {
            holder.iconLocked.setImageResource(item.getLockedResId());
        }
        if (holder.iconLockedContainer != null) {
            holder.iconLockedContainer.setVisibility(showLocked ? View.VISIBLE : View.GONE);
        }

        // The icon container's background is cast to GradientDrawable, so the row layout has to
        // give it a shape drawable. When the lock overlay is shown, the same primary color tints
        // it.
        if (!TextUtils.isEmpty(item.getPrimaryColor())) {
            int color = Color.parseColor(item.getPrimaryColor());
            ((GradientDrawable) (holder.iconContainer.getBackground())).setColor(color);

            if (showLocked) {
                ((GradientDrawable) (holder.iconLockedContainer.getBackground())).setColor(color);
            }
        }

    }

    /**
     * Sets the click listener on every bind, so a reused row reports its current Item. A non-empty
     * decoratedStartText gets a trailing space to separate it from the title, and an empty or null
     * one clears the view.
     */
    private void bindItem(Item item, int backgroundColor, ItemViewHolder viewHolder) {
        viewHolder.title.setText(item.getTitle());
        viewHolder.decoratedStartText.setText(TextUtils.isEmpty(item.getDecoratedStartText()) ? "" : item.getDecoratedStartText() + " ");
        bindIcon(item, viewHolder);
        viewHolder.root.setOnClickListener(view -> dispatchItemClick(item, view));
        viewHolder.root.setBackgroundColor(backgroundColor);
    }

    /**
     * Appends and never replaces; call clear first to rebuild the list. Example: section A
     * (vertical_list, 2 items) and section B (horizontal_list, 3 items) add four rows: A, A1, A2,
     * B. B's items are shown inside its own horizontal row.
     */
    public void addSections(List<Section> sectionsList) {
        for (Section section : sectionsList) {
            items.add(section);
            if (section.getTemplate().getLayout().equals("vertical_list")) {
                items.addAll(section.getItems());
            }
        }
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These numbers must match the cases in onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof Item) {
            return 0;
        }
        if (object instanceof Section) {
            if (((Section) object).getTemplate().getLayout().equals("horizontal_list")) {
                return 2;
            }
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                Item item = (Item) items.get(position);
                // The owning section's itemBackgroundColor is parsed once, then used both by
                // bindItem and for the ripple background below.
                int sectionColor = Color.parseColor(getSectionColor(position));
                ItemViewHolder viewHolder = (ItemViewHolder) holder;

                bindItem(item, sectionColor, viewHolder);

                DimensionUtils.setRippleBackground(viewHolder.root, sectionColor, DimensionUtils.blendColor(sectionColor, 25));

                break;
            }
            case 1: {
                Section section = (Section) items.get(position);
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                String backgroundColor = section.getTemplate().getBackgroundColor();
                // Header rows use backgroundColor, while item rows and horizontal strips use
                // itemBackgroundColor.
                viewHolder.container.setBackgroundColor(Color.parseColor(backgroundColor));
                viewHolder.title.setText(section.getTitle());

                break;
            }
            case 2: {
                Section section = (Section) items.get(position);
                HorizontalViewHolder viewHolder = (HorizontalViewHolder) holder;
                viewHolder.bind(section, this::dispatchHorizontalItemClick);
                break;
            }
            default: {
                throw new IllegalArgumentException("Not supported type");
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. Each view
     * type has its own layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;

        switch (viewType) {
            case 0: {
                v = LayoutInflater.from(context).inflate(R.layout.item_vertical_main_sections, parent, false);
                viewHolder = new ItemViewHolder(v);
                break;
            }
            case 1: {
                v = LayoutInflater.from(context).inflate(R.layout.item_vertical_main_header, parent, false);
                viewHolder = new HeaderViewHolder(v);
                break;
            }
            case 2: {
                v = LayoutInflater.from(context).inflate(R.layout.item_horizontal_main_sections, parent, false);
                viewHolder = new HorizontalViewHolder(v);
                break;
            }
            default: {
                throw new IllegalStateException(viewType + " viewType not supported");
            }
        }
        return viewHolder;
    }

    /**
     * Receives the Item of a tapped row, whether the tap came from a vertical item row or from a
     * horizontal strip.
     */
    public interface OnItemClickListener {
        void onItemClick(Item item);
    }
}
