/*
 * A picker that lists PickerItems as inflated rows, each showing title, subtitle and icon, and
 * hands the tapped item to a consumer. The title and container fields are bound in
 * onFinishInflate, so setItems and setTitle work only after inflation has finished.
 */
package com.fenrolor.cacao.ui.leafpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.material.R;
import com.google.auto.value.AutoValue;

import java.util.List;

import java8.util.Optional;
import java8.util.function.Consumer;
import java8.util.stream.StreamSupport;

public class ItemPickerView extends LinearLayout {
    @InjectView(R.id.container)
    LinearLayout container;
    @InjectView(com.facebook.R.id.title)
    TextView title;

    /**
     * Null until setOnPicked is called.
     */
    private Consumer<PickerItem> pickListener;

    public ItemPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void addItemView(PickerItem item) {
        // Inflated without attaching and then added explicitly, so rows appear in list order. Each
        // click listener captures its own item.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_picker_row, container, false);
        view.setOnClickListener(v -> onItemClicked(item, v));

        TextView title = ButterKnife.findById(view, com.facebook.R.id.title);
        title.setText(item.getTitle());

        TextView subtitle = ButterKnife.findById(view, R.id.subtitle);
        subtitle.setText(item.getSubtitle());

        ImageView icon = ButterKnife.findById(view, com.facebook.R.id.icon);
        icon.setImageResource(item.getIcon());

        container.addView(view);
    }

    private void onItemClicked(PickerItem item, View v) {
        pick(item);
    }

    private void pick(PickerItem pickResult) {
        // A null item is skipped, so the consumer only ever gets an item.
        Optional.ofNullable(pickResult).ifPresent(pickListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the child views exist when fields are bound.
        ButterKnife.inject(this);
    }

    public void setItems(List<PickerItem> items) {
        // Old rows are removed first, so each call replaces the list; an empty list leaves the
        // container empty.
        container.removeAllViews();
        StreamSupport.stream(items).forEach(this::addItemView);
    }

    public void setOnPicked(Consumer<PickerItem> pickListener) {
        this.pickListener = pickListener;
    }

    public void setTitle(@StringRes int title) {
        this.title.setText(title);
    }

    @AutoValue
    public static abstract class PickerItem {
        public static PickerItem create(String id, String title, String subtitle, int icon) {
            return new AutoValue_PickerItem(id, title, subtitle, icon);
        }

        public abstract int getIcon();

        public abstract String getId();

        public abstract String getSubtitle();

        public abstract String getTitle();
    }
}
