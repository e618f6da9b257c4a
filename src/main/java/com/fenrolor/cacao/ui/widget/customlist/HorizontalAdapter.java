/*
 * Feeds a horizontal RecyclerView with colour cards, one per item in an internal list. Callers
 * fill that list through addItems and empty it through clearItems, and each change triggers a full
 * refresh. onCreateViewHolder inflates a row whose holder binds its views at construction.
 * onBindViewHolder paints the card in the item's primary colour, shows its title and either its
 * image or its icon, and sends taps on the card body to the listener given at construction.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    private List<VerticalMainAdapter.Item> items;

    private final Context context;
    private ItemClickListener listener;

    public HorizontalAdapter(Context context, ItemClickListener listener) {

        items = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    private void onItemClicked(VerticalMainAdapter.Item item, View view) {
        listener.onItemClick(item);
    }

    /**
     * Appends after any existing items and keeps duplicates; HorizontalView calls clearItems first
     * so that this replaces the contents instead.
     */
    public void addItems(List<VerticalMainAdapter.Item> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VerticalMainAdapter.Item item = items.get(position);
        // Color.parseColor throws on strings it cannot parse, so every item needs a colour in an
        // accepted form such as "#FF5722".
        int primaryColor = Color.parseColor(item.getPrimaryColor());
        holder.card.setCardBackgroundColor(primaryColor);
        holder.background.setBackgroundColor(primaryColor);
        DimensionUtils.setRippleBackground(holder.background, primaryColor, DimensionUtils.blendColor(primaryColor, 25));
        // The lambda captures the item bound in this call, so a recycled holder reports whichever
        // item was bound to it last.
        holder.background.setOnClickListener(view -> onItemClicked(item, view));

        holder.title.setText(item.getTitle());

        // Both pictures are hidden first because holders are recycled; otherwise a row could keep
        // showing the picture of its previous item.
        holder.image.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);

        // An image URL takes precedence over an icon URL; with neither, both stay hidden and only
        // the title shows.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            //Image only
            Picasso.get().load(item.getImageUrl()).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getIconUrl())){
            //Icon only
            Picasso.get().load(item.getIconUrl()).into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.custom_list_horizontal_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.card)
        CardView card;
        @InjectView(R.id.background)
        RelativeLayout background;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.image)
        ImageView image;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView before any bind; onBindViewHolder
            // dereferences them directly.
            ButterKnife.inject(this, itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(VerticalMainAdapter.Item item);
    }
}
