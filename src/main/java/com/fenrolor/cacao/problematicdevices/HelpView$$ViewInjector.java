/*
 * Binds a HelpView's title, subtitle and sync-issues layout fields to their views. It routes taps
 * on dismiss and read more to dismissClicked and readMoreClicked. reset nulls the three bound
 * fields, leaving the click listeners in place.
 */
package com.fenrolor.cacao.problematicdevices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class HelpView$$ViewInjector<T extends HelpView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is missing. castView then converts
    // the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = (View) finder.findRequiredView(source, R.id.linearLayoutSyncIssuesHelpScreen, "field 'linearLayoutSyncIssuesHelpScreen'");
    target.linearLayoutSyncIssuesHelpScreen = finder.castView(view, R.id.linearLayoutSyncIssuesHelpScreen, "field 'linearLayoutSyncIssuesHelpScreen'");
    view = (View) finder.findRequiredView(source, R.id.dismiss, "method 'dismissClicked'");
    // The debouncing listener drops rapid repeat taps, so one dismiss gesture goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.readMore, "method 'readMoreClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readMoreClicked();
      }
    });
  }
  @Override
  public void reset(T target) {
    target.title = null;
    target.subtitle = null;
    target.linearLayoutSyncIssuesHelpScreen = null;
  }
}
