/*
 * Binds the nine widget fields of a HomeView to the views that carry the matching layout ids, and
 * clears them again. HomeView.onFinishInflate calls ButterKnife.inject(this), which reaches inject
 * with the view itself as the source. reset undoes inject by dropping every reference.
 */
package com.fenrolor.cacao.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.SwipeWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * T is bounded by HomeView, so inject can assign HomeView's package-private fields directly; that
 * works only because this class shares HomeView's package.
 */
public class HomeView$$ViewInjector<T extends HomeView> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps. findRequiredView looks the id up under source and fails with the
     * quoted field name when it is absent. castView then casts the view to the field's declared
     * type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dashboardCardsView, "field 'list'");
        target.list = finder.castView(view, R.id.dashboardCardsView, "field 'list'");
        view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.swipe_left_right_widget, "field 'swipeWidget'");
        target.swipeWidget = finder.castView(view, R.id.swipe_left_right_widget, "field 'swipeWidget'");
        view = finder.findRequiredView(source, R.id.ivSync, "field 'syncButton'");
        target.syncButton = finder.castView(view, R.id.ivSync, "field 'syncButton'");
        view = finder.findRequiredView(source, R.id.ivPreviousDay, "field 'prevDayButton'");
        target.prevDayButton = finder.castView(view, R.id.ivPreviousDay, "field 'prevDayButton'");
        view = finder.findRequiredView(source, R.id.ivNextDay, "field 'nextDayButton'");
        target.nextDayButton = finder.castView(view, R.id.ivNextDay, "field 'nextDayButton'");
        view = finder.findRequiredView(source, R.id.ivToday, "field 'todayButton'");
        target.todayButton = finder.castView(view, R.id.ivToday, "field 'todayButton'");
        view = finder.findRequiredView(source, R.id.ivSettings, "field 'settingsButton'");
        target.settingsButton = finder.castView(view, R.id.ivSettings, "field 'settingsButton'");
        view = finder.findRequiredView(source, R.id.fabAddEvent, "field 'fabAddEvent'");
        target.fabAddEvent = finder.castView(view, R.id.fabAddEvent, "field 'fabAddEvent'");
    }

    /**
     * Nulls each field that inject set, so the target holds no view references afterward; the
     * fields must be injected again before use.
     */
    @Override
    public void reset(T target) {
        target.list = null;
        target.toolbarTitle = null;
        target.swipeWidget = null;
        target.syncButton = null;
        target.prevDayButton = null;
        target.nextDayButton = null;
        target.todayButton = null;
        target.settingsButton = null;
        target.fabAddEvent = null;
    }
}
