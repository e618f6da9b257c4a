/*
 * Shows the stress screen: a toolbar with info and today actions, a calendar, a spider graph with
 * two legends, a paged stats area with an indicator, an overlay message, a sync warning, and a
 * slide-up info panel built on demand. ButterKnife binds the child views in onFinishInflate, and
 * the toolbar, pager and adapter are wired right after. The presenter set through setPresenter
 * receives up, back, info and today events and drives the view through its public setters.
 * showInfo inflates and adds the info panel held in stressInfoView, and hideInfo animates it away
 * and removes it.
 */
package com.fenrolor.cacao.stress.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.stress.StressCalculation;
import com.fenrolor.cacao.stress.StressInfoAdapter;
import com.fenrolor.cacao.stress.StressStatsCreator;
import com.fenrolor.cacao.ui.StatsPagerAdapter;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.ui.widget.CacaoViewPager;
import com.fenrolor.cacao.ui.widget.SpiderGraphView;
import com.fenrolor.cacao.ui.widget.customlist.AnimatedExpandableListView;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.flow.BackPressListener;
import app.ui.AnimatorUtils;

public class StressView extends RelativeLayout implements HasPresenter<StressScreen.StressPresenter>, BackPressListener {
    @InjectView(R.id.toolbar) Toolbar toolbar;

    @InjectView(R.id.calendar) MyCalendarView calendar;
    @InjectView(R.id.spiderGraphView) SpiderGraphView spiderGraphView;

    @InjectView(R.id.statsPager) CacaoViewPager statsPager;
    @InjectView(R.id.indicator) CirclePageIndicator indicator;

    @InjectView(R.id.overlay_layout) LinearLayout overlayLayout;
    @InjectView(R.id.overlay_title) TextView overlayTitle;
    @InjectView(R.id.overlay_subtitle) TextView overlaySubtitle;

    @InjectView(R.id.sync_warning) TextView syncWarning;

    /**
     * Replaced by each setupInfoScreen call and not cleared by hideInfo, so after hiding it still
     * refers to the removed panel; isInfoShown depends on isShown to tell that case apart.
     */
    private LinearLayout stressInfoView;
    /**
     * Created in onFinishInflate; setStats and showEmptyStats dereference it, so they need
     * inflation to have finished.
     */
    private StatsPagerAdapter statsAdapter;

    /**
     * Must be set before any toolbar, menu or back event arrives, since those handlers call it
     * without a null check.
     */
    private StressScreen.StressPresenter presenter;

    public StressView(Context context) {
        this(context, null);
    }

    public StressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void setPresenter(StressScreen.StressPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Adds the panel as the last child so it draws above the rest of the screen, then animates
     * translationY to 0, pulling it up from the offset applied in setupInfoScreen over 300 ms. The
     * null listener clears any end listener left on this view's animator.
     */
    private void animateSlideIn() {
        addView(stressInfoView);
        stressInfoView.setVisibility(VISIBLE);
        stressInfoView.animate()
                      .translationY(0)
                      .setDuration(300)
                      .setInterpolator(new DecelerateInterpolator())
                      .setListener(null);
        // Skips drawable state transitions so the panel's drawables show their current state
        // immediately instead of animating into it.
        ViewCompat.jumpDrawablesToCurrentState(stressInfoView);
    }

    /**
     * Replaces the list's default group click handling: a tap collapses an expanded group or
     * expands a collapsed one with animation. Returning true marks the click as consumed, so the
     * list does not also toggle the group itself.
     */
    private void setOnGroupClickAnimations(final AnimatedExpandableListView view) {
        view.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (view.isGroupExpanded(groupPosition)) {
                view.collapseGroupAnimated(groupPosition);
            } else {
                view.expandGroupAnimated(groupPosition);
            }
            return true;
        });
    }

    /**
     * Inflated without a parent, so the layout's root params are not applied; explicit params are
     * set below instead. This must run before animateSlideIn, which adds the newly created view.
     */
    private void setupInfoScreen(List<StressInfoAdapter.StressInfo> stressData) {
        stressInfoView = (LinearLayout) inflate(this.getContext(), R.layout.stress_info_layout, null);

        Toolbar toolbar = (Toolbar) stressInfoView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_sleep_arrow_back);
        // The panel's back arrow goes to the same presenter.onUpPressed as the main toolbar.
        toolbar.setNavigationOnClickListener(v -> presenter.onUpPressed());
        toolbar.setTitle(R.string.stress_info_title);

        StressInfoAdapter adapter = new StressInfoAdapter(this.getContext(), stressData);
        AnimatedExpandableListView listView = (AnimatedExpandableListView) stressInfoView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The info screen starts just below the visible area and slides up when shown
        int height = DimensionUtils.getScreenHeight(this.getContext());
        // Panel height equals the screen height, and setY with that same value places its top edge
        // at the screen's bottom: on a 1920 px screen the panel is 1920 px tall and starts at y
        // 1920.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        stressInfoView.setLayoutParams(params);
        stressInfoView.setY(height);
        setOnGroupClickAnimations(listView);
    }

    /**
     * Slides the panel down by the screen height over 300 ms with an accelerating curve, then
     * hides and removes it in the end callback. infoView captures the current panel so the
     * callback acts on the view that was animated. showInfo must have run first, since
     * stressInfoView is used without a null check.
     */
    public void hideInfo() {
        final LinearLayout infoView = stressInfoView;
        stressInfoView.animate()
                      .translationY(DimensionUtils.getScreenHeight(this.getContext()))
                      .setDuration(300)
                      .setInterpolator(new AccelerateInterpolator())
                      .setListener(new AnimatorUtils.AnimatorEndListener() {
                          @Override public void onAnimationEnd(Animator animation) {
                              infoView.setVisibility(GONE);
                              removeView(infoView);
                          }
                      });
    }

    /**
     * isShown is false once the panel is GONE or detached, so this is false after hideInfo
     * finishes even though the field still holds the view; during the hide animation it is still
     * true.
     */
    public boolean isInfoShown() {
        return stressInfoView != null && stressInfoView.isShown();
    }

    /**
     * The presenter decides; its result reports whether the back press was consumed.
     */
    @Override public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come first, because every line below uses fields this call assigns.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> presenter.onUpPressed());
        toolbar.setTitle(R.string.stress);

        toolbar.inflateMenu(R.menu.menu_stress);
        // Only the two known menu ids return true; any other id returns false so the press is left
        // to other handlers.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.info_stress:
                    presenter.onInfoButtonPressed();
                    return true;
                case R.id.calendar_today:
                    presenter.onTodayButtonPressed();
                    return true;
            }
            return false;
        });

        // The adapter is installed before setViewPager, so the indicator is bound to a pager that
        // already has its adapter.
        statsAdapter = new StatsPagerAdapter(getContext());
        statsPager.setAdapter(statsAdapter);
        indicator.setViewPager(statsPager);
    }

    public void registerOnImageClickListener(SpiderGraphView.TypeSelectListener listener) {
        spiderGraphView.setSelectionListener(listener);
    }

    public void setCurrentViewPagerItem(int index) {
        statsPager.setCurrentItem(index, true);
    }

    @InjectView(R.id.legend1) StressLegendView legend1;
    @InjectView(R.id.legend2) StressLegendView legend2;

    public void setLegendLabels(String legend1Value, String legend2Value) {
        legend1.setText(legend1Value);
        legend2.setText(legend2Value);
    }

    public void setOverlayTexts(@StringRes int title, @StringRes int subtitle) {
        overlayTitle.setText(title);
        overlaySubtitle.setText(subtitle);
    }

    public void setOverlayTexts(@StringRes int title, String subtitle) {
        overlayTitle.setText(title);
        overlaySubtitle.setText(subtitle);
    }

    /**
     * Only legend1 takes the fill color; legend2 keeps its own.
     */
    public void setSpiderGraphFilledColor(@ColorRes int color) {
        spiderGraphView.setFilledColor(color);
        legend1.setDrawableColor(color);
    }

    public void setSpiderGraphValues(List<StressCalculation.StressItem> items) {
        spiderGraphView.setValues(items);
    }

    public void setStats(List<Object> items) {
        statsAdapter.setItems(items);
    }

    // Placeholder entries drawn in the inactive color while there is no data
    public void showEmptySpiderGraphView(FertilityModel.State fertilityState) {
        // Builds three or four items in the order type 0, type 2, an optional fertility item, then
        // type 1. Each has weight 0, both thresholds 1, today 0.4 and yesterday 0.5, so the graph
        // draws the same shape regardless of data.
        List<StressCalculation.StressItem> spiderGraphItems = new ArrayList<>();

        spiderGraphItems.add(StressCalculation.StressItem.builder()
                .type(0)
                .iconResId(R.drawable.ic_spider_graph_hr)
                .weight(0)
                .mediumThreshold(1)
                .highThreshold(1)
                .todayValue(0.4f)
                .yesterdayValue(0.5f)
                .build());

        spiderGraphItems.add(StressCalculation.StressItem.builder()
                .type(2)
                .iconResId(R.drawable.ic_spider_graph_activity)
                .weight(0)
                .mediumThreshold(1)
                .highThreshold(1)
                .todayValue(0.4f)
                .yesterdayValue(0.5f)
                .build());

        // A null state gives a three-item graph. Otherwise PREGNANT gives type 4 with the
        // pregnancy icon, and any other state gives type 3 with the reproductive health icon.
        if (fertilityState != null) {
            boolean pregnant = FertilityModel.State.PREGNANT.equals(fertilityState);
            spiderGraphItems.add(StressCalculation.StressItem.builder()
                    .type((pregnant) ? 4 : 3)
                    .iconResId((pregnant) ? R.drawable.ic_spider_graph_pregnancy : R.drawable.ic_spider_reproductive_health)
                    .weight(0)
                    .mediumThreshold(1)
                    .highThreshold(1)
                    .todayValue(0.4f)
                    .yesterdayValue(0.5f)
                    .build());
        }

        spiderGraphItems.add(StressCalculation.StressItem.builder()
                .type(1)
                .iconResId(R.drawable.ic_spider_graph_stress)
                .weight(0)
                .mediumThreshold(1)
                .highThreshold(1)
                .todayValue(0.4f)
                .yesterdayValue(0.5f)
                .build());

        // Going through setSpiderGraphFilledColor dims legend1 too, not just the graph.
        setSpiderGraphFilledColor(R.color.inactiveSpiderGraphColor);
        spiderGraphView.setValues(spiderGraphItems);
    }

    public void showEmptyStats() {
        List<Object> list = StressStatsCreator.createEmptyStats(getContext(), 4);
        setStats(list);
    }

    /**
     * Each call inflates and adds a new panel rather than reusing an earlier one.
     */
    public void showInfo(List<StressInfoAdapter.StressInfo> stressData) {
        setupInfoScreen(stressData);
        animateSlideIn();
    }

    public void showOverlayLayout(boolean show) {
        // GONE takes the overlay out of layout entirely rather than just hiding it.
        overlayLayout.setVisibility((show) ? VISIBLE : GONE);
    }

    /**
     * Returns early when the warning already has the requested visibility, so repeated calls do
     * not restart the fade. Hiding uses INVISIBLE rather than GONE, so the warning keeps its space
     * and the layout does not shift. The 350 ms alpha fade starts just before the visibility
     * change.
     */
    public void showSyncWarning(boolean show) {
        int value = (show) ? View.VISIBLE : View.INVISIBLE;
        if (syncWarning.getVisibility() == value) {
            return;
        }
        Animation animation;
        if (show) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(350);
        syncWarning.startAnimation(animation);
        syncWarning.setVisibility(value);
    }

    public void showTodayButton(boolean show) {
        // Skips the update when the item already matches; visibility and enabled state are always
        // set together, so a hidden item is also disabled.
        MenuItem todayButton = toolbar.getMenu().findItem(R.id.calendar_today);
        if (todayButton.isVisible() == show) {
            return;
        }
        todayButton.setVisible(show);
        todayButton.setEnabled(show);
    }
}
