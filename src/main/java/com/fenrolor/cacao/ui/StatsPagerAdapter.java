/*
 * ViewPager adapter that turns a mixed list of StatsContainer and GoalStats items into pages.
 * setItems replaces the list and forces every page to be rebuilt. instantiateItem picks a layout
 * by item type, and stats pages get one row per stat, separated by dividers. A click on a stats
 * page reports that page's type to the listener set through setListener.
 */
package com.fenrolor.cacao.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.GoalStats;
import com.fenrolor.cacao.model.Stats;
import com.fenrolor.cacao.model.StatsContainer;
import com.fenrolor.cacao.util.DimensionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import java8.util.function.IntConsumer;

import me.grantland.widget.AutofitTextView;

public class StatsPagerAdapter extends PagerAdapter {

    private Context context;
    private IntConsumer listener;

    /**
     * Holds StatsContainer or GoalStats objects; any other type makes instantiateItem throw
     * IllegalArgumentException.
     */
    private List<Object> items;

    public StatsPagerAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 before any items arrive.
        this.items = Collections.emptyList();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page's key object is its view, so removing that view undoes the addView in
        // instantiateItem.
        container.removeView((View) object);
    }

    public void setListener(IntConsumer listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and recreate all pages on
        // notifyDataSetChanged, so pages pick up new item contents.
        return POSITION_NONE;
    }

    public void setItems(List<Object> items) {
        // Keeps the caller's list itself, not a copy.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        Object item = items.get(position);
        ViewGroup v;
        if (item instanceof StatsContainer) {
            v = createStatsView((StatsContainer) item);
        } else if (item instanceof GoalStats) {
            v = createGoalView((GoalStats) item);
        } else {
            throw new IllegalArgumentException("Not supported model!");
        }
        container.addView(v);
        return v;
    }

    private ViewGroup createGoalView(GoalStats item) {
        ViewGroup view;
        if (item.isGoalAchieved()) {
            // Achieved and unachieved goals use different layouts, and only an unachieved goal
            // gets an icon above its title.
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.goal_stats_achieved, null, false);
        } else {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.goal_stats, null, false);
        }
        AutofitTextView title = ButterKnife.findById(view, R.id.title);
        AutofitTextView label = ButterKnife.findById(view, R.id.label);
        if (!item.isGoalAchieved()) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
        }
        title.setText(item.getValue());
        label.setText(item.getLabel());
        return view;
    }

    private ViewGroup createStatsView(StatsContainer item) {
        ViewGroup view;
        view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.stats_container, null, false);
        ImageView icon = ButterKnife.findById(view, R.id.icon);
        AutofitTextView title = ButterKnife.findById(view, R.id.label);
        LinearLayout stats = ButterKnife.findById(view, R.id.stats);
        icon.setBackgroundResource(item.iconResId());
        title.setText(item.titleResId());
        // The listener receives the container's type, not the page position.
        view.setOnClickListener(v -> onItemClick(item, v));
        List<View> statsViews = createStatRows(item.stats());
        for (View statsView : statsViews) {
            stats.addView(statsView);
        }
        return view;
    }

    private List<View> createStatRows(List<Stats> stats) {
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Stats stat : stats) {
            // Rows are inflated without a parent, so their layout params are set explicitly below.
            View statRowView = inflater.inflate(R.layout.stats_row, null);
            TextView title = ButterKnife.findById(statRowView, R.id.label);
            AutofitTextView value = ButterKnife.findById(statRowView, R.id.value);
            // With more than two stats the value text is fixed at 20sp; with one or two it keeps
            // the size from the layout.
            if (stats.size() > 2) {
                value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            // Labels are lower-cased using the device's default locale.
            title.setText(stat.getLabel().toString().toLowerCase(Locale.getDefault()));
            value.setText(stat.getValue());
            // Zero width with weight 1 makes every row take an equal share of the container's
            // width.
            statRowView.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams
                    .WRAP_CONTENT, 1.0f));
            views.add(statRowView);
            views.add(createDivider());
        }
        // Each stat adds a row and a divider, so three stats give six views and dropping the
        // trailing divider leaves five; stats must be non-empty, because with no stats this would
        // remove index -1 and throw.
        views.remove(views.size() - 1); // remove last divider
        return views;
    }

    @NonNull
    private View createDivider() {
        View divider = new View(context);
        // The divider is 1dp wide and fills the height, with 15dp of margin on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) DimensionUtils
                .dipToPxDefault(1), ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = (int) DimensionUtils.dipToPxDefault(15);
        lp.setMargins(margin, 0, margin, 0);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(Color.parseColor("#33000000"));
        return divider;
    }

    private void onItemClick(StatsContainer item, View v) {
        // Clicks made before a listener is set are ignored.
        if (listener != null) {
            listener.accept(item.type());
        }
    }
}
