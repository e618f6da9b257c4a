/*
 * Hosts the goal pages as tabs in a ViewPager under a collapsing toolbar and sends user actions to
 * the GoalScreenPresenter. setItems builds one GoalSelectionView per id and options pair, routes
 * its committed values to the presenter together with that id, and locks pages whose options carry
 * a LockedViewModel. The toolbar's dismiss icon triggers onUpPressed and the save item triggers
 * onSave; selecting a tab publishes that page's value and hides save on a locked page.
 * setPresenter must be called before setItems and before any click.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import java8.util.stream.StreamSupport;

public class GoalView extends CoordinatorLayout implements HasPresenter<GoalScreen.GoalScreenPresenter> {


    @InjectView(R.id.tabs) TabLayout tabLayout;
    @InjectView(R.id.viewpager) ViewPager viewPager;

    @InjectView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @InjectView(R.id.icon) ImageView icon;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.separator) View separator;

    private GoalScreen.GoalScreenPresenter presenter;

    public GoalView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GoalView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setPresenter(GoalScreen.GoalScreenPresenter presenter) {
        this.presenter = presenter;
    }

    private void onNavigationClick(View view) {
        presenter.onUpPressed();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save_goal) {
            presenter.onSave();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_dismiss);
        // mutate gives this drawable its own state, so the colour filter does not tint other users
        // of the same resource.
        icon.mutate();
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.meditation_toolbar_background));
        toolbar.inflateMenu(R.menu.menu_goal);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    public void selectTab(int position) {
        // position must be below the tab count; getTabAt returns null otherwise.
        tabLayout.getTabAt(position).select();
    }

    public void setColor(@ColorRes int color) {
        int colorId = ContextCompat.getColor(getContext(), color);
        tabLayout.setSelectedTabIndicatorColor(colorId);
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.goal_tab_text), colorId);
    }

    public void setIcon(@DrawableRes int resId) {
        icon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * Pages are added in list order, so the tab index equals the list index. The separator shows
     * only with two or more pages, and each call adds another tab-selected listener.
     */
    public void setItems(List<Pair<String, GoalSelectionView.GoalOptionsBuilder>> items) {
        setSeparatorVisible(items.size() > 1);

        GoalPagerAdapter adapter = new GoalPagerAdapter();
        StreamSupport.stream(items).forEach(item -> addGoalPage(adapter, item));

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Looks up the page at the selected position; publishing its value keeps the
                // presenter's stored value in step with the visible tab, and save is hidden while
                // that page is locked.
                GoalSelectionView view = (GoalSelectionView) adapter.getPage(tab.getPosition());
                view.publishValue();
                final boolean visibility = !view.isLocked();
                setSaveButtonVisibility(visibility);
            }
        });
    }

    public void setSaveButtonVisibility(boolean visibility) {
        MenuItem item = toolbar.getMenu().findItem(R.id.save_goal);
        item.setVisible(visibility);
    }

    private void addGoalPage(GoalPagerAdapter adapter, Pair<String, GoalSelectionView.GoalOptionsBuilder> goal) {
        final String key = goal.first;
        GoalSelectionView.GoalOptionsBuilder model = goal.second;
        GoalSelectionView pageView = (GoalSelectionView) View.inflate(getContext(), R.layout.view_goal_selection, null);
        // The goal id is captured here so the presenter knows which goal the value belongs to.
        pageView.setValueListener(value -> onValueChanged(key, value));
        pageView.setModel(model);
        adapter.addPage(pageView, model.getTabTitle());

        final GoalSelectionView.LockedViewModel lockedViewModel = model.getLockedViewModel();
        // Whether a LockedViewModel is present decides the lock; its fields only fill in the
        // overlay.
        if (lockedViewModel != null) {
            pageView.setLocked(true);
            pageView.setLockedIcon(lockedViewModel.getIconId());
            pageView.setLockedTitle(lockedViewModel.getTitle());
            pageView.setLockedDescription(lockedViewModel.getDescription());
            // The method reference reads the presenter field now, so a presenter not yet set makes
            // this line throw.
            pageView.setLockedClickListener(presenter::onLockedClick);
        }
    }

    public void setSeparatorVisible(boolean visible) {
        separator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(@StringRes int title) {
        collapsingToolbar.setTitle(getContext().getString(title));
    }

    private void onValueChanged(String id, int value) {
        // Adds nothing beyond forwarding the id and value to the presenter.
        presenter.onValueChanged(id, value);
    }
}
