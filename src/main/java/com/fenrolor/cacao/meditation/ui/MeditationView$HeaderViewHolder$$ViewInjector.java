/*
 * Binds MeditationView.HeaderViewHolder's fields to views found by id in the inflated header
 * layout and releases them in reset. The six single-view fields go through findRequiredView and
 * castView, while the seven day labels are gathered into one list. HeaderViewHolder's constructor
 * calls ButterKnife.inject on itself with the header view, which runs this injector.
 */
package com.fenrolor.cacao.meditation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.ui.widget.CacaoViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class MeditationView$HeaderViewHolder$$ViewInjector<T extends MeditationView.HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T t, Object obj) {
        t.indicator = (CirclePageIndicator) finder.castView((View) finder.findRequiredView(obj, 2131362817, "field 'indicator'"), 2131362817, "field 'indicator'");
        t.statsPager = (CacaoViewPager) finder.castView((View) finder.findRequiredView(obj, 2131363665, "field 'statsPager'"), 2131363665, "field 'statsPager'");
        t.openMeditations = (FrameLayout) finder.castView((View) finder.findRequiredView(obj, 2131363212, "field 'openMeditations'"), 2131363212, "field 'openMeditations'");
        t.shareProgress = (FrameLayout) finder.castView((View) finder.findRequiredView(obj, 2131363563, "field 'shareProgress'"), 2131363563, "field 'shareProgress'");
        t.graphContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, 2131362651, "field 'graphContainer'"), 2131362651, "field 'graphContainer'");
        t.overlay = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, 2131363063, "field 'overlay'"), 2131363063, "field 'overlay'");
        // List order follows the id order here, so days.get(0) is the first id's view and
        // days.get(6) the last; MeditationView's setDayLabel and setDayColor index this list by
        // day. Each lookup is required and cast straight to TextView without castView.
        t.days = ButterKnife.Finder.listOf(new TextView[]{(TextView) finder.findRequiredView(obj, 2131362585, "field 'days'"), (TextView) finder.findRequiredView(obj, 2131363522, "field 'days'"), (TextView) finder.findRequiredView(obj, 2131363862, "field 'days'"), (TextView) finder.findRequiredView(obj, 2131362614, "field 'days'"), (TextView) finder.findRequiredView(obj, 2131362570, "field 'days'"), (TextView) finder.findRequiredView(obj, 2131363592, "field 'days'"), (TextView) finder.findRequiredView(obj, 2131363559, "field 'days'")});
    }

    @Override
    public void reset(T t) {
        t.indicator = null;
        t.statsPager = null;
        t.openMeditations = null;
        t.shareProgress = null;
        t.graphContainer = null;
        t.overlay = null;
        // Nulling days drops the whole list of seven labels at once.
        t.days = null;
    }
}
