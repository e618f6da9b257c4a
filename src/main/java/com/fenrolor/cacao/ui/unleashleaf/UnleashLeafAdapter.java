/*
 * Feeds a ListView with rows of title and subtitle text, each row described by an UnleashLeafItem
 * of two string resource ids. getView inflates item_unleash_leaf only when no recycled row is
 * offered. It keeps the bound TextViews in a ViewHolder stored as the row's tag and reuses that
 * holder on later calls.
 */
package com.fenrolor.cacao.ui.unleashleaf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.google.auto.value.AutoValue;

public class UnleashLeafAdapter extends ArrayAdapter<UnleashLeafAdapter.UnleashLeafItem> {
    public UnleashLeafAdapter(Context context) {
        // Resource 0 is passed because getView inflates its rows itself rather than using
        // ArrayAdapter's default layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // Recycled rows come from this method, which tags every newly inflated row with its
            // holder.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unleash_leaf, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        UnleashLeafItem item = getItem(position);
        holder.title.setText(item.getTitleRes());
        holder.subtitle.setText(item.getSubtitleRes());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.subtitle) TextView subtitle;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @AutoValue
    public abstract static class UnleashLeafItem {
        public static UnleashLeafItem create(@StringRes int titleRes, @StringRes int subtitleRes) {
            return new AutoValue_UnleashLeafItem(titleRes, subtitleRes);
        }

        @StringRes
        public abstract int getTitleRes();

        @StringRes
        public abstract int getSubtitleRes();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports as enabled, so the list treats each one as clickable and selectable.
        return true;
    }
}
