/*
 * Connects each field of the calendar day ViewHolder to a view in its item layout, and clears
 * those links again. inject looks up every view by its resource id through the Finder as a
 * required view and casts it to the field's type where that type is narrower than View. reset
 * nulls all eight fields so the holder stops referring to the views.
 */
package com.fenrolor.cacao.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class EndlessRecyclerViewAdapter$ViewHolder$$ViewInjector<T extends EndlessRecyclerViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131363423, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, 2131363423, "field 'rootLayout'");
    view = finder.findRequiredView(source, 2131363840, "field 'textViewDayOfMonth'");
    target.textViewDayOfMonth = finder.castView(view, 2131363840, "field 'textViewDayOfMonth'");
    view = finder.findRequiredView(source, 2131363841, "field 'textViewDayOfWeek'");
    target.textViewDayOfWeek = finder.castView(view, 2131363841, "field 'textViewDayOfWeek'");
    view = finder.findRequiredView(source, 2131364129, "field 'viewActivityProgress'");
    // The three progress fields are declared as plain View, so the found view is assigned without
    // a cast.
    target.viewActivityProgress = view;
    view = finder.findRequiredView(source, 2131364131, "field 'viewSleepProgress'");
    target.viewSleepProgress = view;
    view = finder.findRequiredView(source, 2131364130, "field 'viewBreathingProgress'");
    target.viewBreathingProgress = view;
    view = finder.findRequiredView(source, 2131362804, "field 'imageViewPeriod'");
    target.imageViewPeriod = finder.castView(view, 2131362804, "field 'imageViewPeriod'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * Mirrors inject, so every field set there must also be nulled here.
   */
  @Override public void reset(T target) {
    target.rootLayout = null;
    target.textViewDayOfMonth = null;
    target.textViewDayOfWeek = null;
    target.viewActivityProgress = null;
    target.viewSleepProgress = null;
    target.viewBreathingProgress = null;
    target.imageViewPeriod = null;
    target.progressBar = null;
  }
}
