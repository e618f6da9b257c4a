/*
 * Binds StressView's eleven view fields to the children with matching resource ids, and clears
 * them again. inject looks up each id in source through the ButterKnife finder and casts the view
 * to the field's type. reset sets every one of the same fields back to null. StressView calls
 * ButterKnife.inject from onFinishInflate, so these fields hold views only after that point.
 */
package com.fenrolor.cacao.stress.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.ui.widget.CacaoViewPager;
import com.fenrolor.cacao.ui.widget.SpiderGraphView;
import com.viewpagerindicator.CirclePageIndicator;

public class StressView$$ViewInjector<T extends StressView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails rather than returning null when the id is absent, and the quoted
        // string names the field in that error. castView then checks the found view against the
        // field's type, so a layout with a different widget under this id fails here instead of at
        // first use.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.calendar = (MyCalendarView) finder.castView((View) finder.findRequiredView(source, R.id.calendar, "field 'calendar'"), R.id.calendar, "field 'calendar'");
        target.spiderGraphView = (SpiderGraphView) finder.castView((View) finder.findRequiredView(source, R.id.spiderGraphView, "field 'spiderGraphView'"), R.id.spiderGraphView, "field 'spiderGraphView'");
        target.statsPager = (CacaoViewPager) finder.castView((View) finder.findRequiredView(source, R.id.statsPager, "field 'statsPager'"), R.id.statsPager, "field 'statsPager'");
        target.indicator = (CirclePageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        target.overlayLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.overlay_layout, "field 'overlayLayout'"), R.id.overlay_layout, "field 'overlayLayout'");
        target.overlayTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.overlay_title, "field 'overlayTitle'"), R.id.overlay_title, "field 'overlayTitle'");
        target.overlaySubtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.overlay_subtitle, "field 'overlaySubtitle'"), R.id.overlay_subtitle, "field 'overlaySubtitle'");
        target.syncWarning = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sync_warning, "field 'syncWarning'"), R.id.sync_warning, "field 'syncWarning'");
        // legend1 and legend2 share the StressLegendView type but use different ids; each lookup
        // is independent, so the assignment order does not matter.
        target.legend1 = (StressLegendView) finder.castView((View) finder.findRequiredView(source, R.id.legend1, "field 'legend1'"), R.id.legend1, "field 'legend1'");
        target.legend2 = (StressLegendView) finder.castView((View) finder.findRequiredView(source, R.id.legend2, "field 'legend2'"), R.id.legend2, "field 'legend2'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.calendar = null;
        target.spiderGraphView = null;
        target.statsPager = null;
        target.indicator = null;
        target.overlayLayout = null;
        target.overlayTitle = null;
        target.overlaySubtitle = null;
        target.syncWarning = null;
        target.legend1 = null;
        target.legend2 = null;
    }
}
