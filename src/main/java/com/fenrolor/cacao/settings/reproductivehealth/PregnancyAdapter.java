/*
 * Shows a list of pregnancies, one row per item, with each row's date range and a "pregnant" label
 * that appears only for a pregnancy current today. getView reuses a row the list hands back and
 * reads its ViewHolder from the row's tag. Since that tag is set once, when the row is first
 * inflated, child views are looked up once per row instead of on every bind.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;

import app.pregnancy.Pregnancy2;

public class PregnancyAdapter extends ArrayAdapter<Pregnancy2> {
    public PregnancyAdapter(Context context) {
        // The resource id is 0 because getView below inflates its own row layout and never uses
        // ArrayAdapter's default row.
        super(context, 0);
    }

    static class ViewHolder {
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.pregnancy_status)
        TextView pregnancyStatus;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // A recycled row always carries a ViewHolder tag, because the only other branch sets
            // it right after inflating.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pregnancy, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Pregnancy2 pregnancy = getItem(position);
        // Both ends use an abbreviated month, a two-digit day and a four-digit year, joined by " -
        // ".
        holder.date.setText(String.format("%s - %s",
                pregnancy.getStart().toString("MMM dd, yyyy"),
                pregnancy.getEndDate().toString("MMM dd, yyyy")));

        if (pregnancy.isPregnantToday()) {
            holder.pregnancyStatus.setText(R.string.settings_pregnant);
            holder.pregnancyStatus.setVisibility(View.VISIBLE);
        } else {
            // Hiding the label is required, or a recycled row that last showed a current pregnancy
            // would keep the label visible.
            holder.pregnancyStatus.setVisibility(View.GONE);
        }

        return convertView;
    }
}
