/*
 * Binds a GoalView's toolbar, tab layout, view pager, header icon, collapsing toolbar and
 * separator by resource id, using findRequiredView so that any missing view fails during inject.
 * The separator's field type is View, so it is assigned without a cast. reset nulls all six
 * fields.
 */
package com.fenrolor.cacao.settings.goals;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class GoalView$$ViewInjector<T extends GoalView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131363744, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, 2131363744, "field 'tabLayout'");
    view = finder.findRequiredView(source, 2131364152, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131364152, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, 2131362219, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, 2131362219, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, 2131363548, "field 'separator'");
    target.separator = view;
  }

  /**
   * Clears every reference set in inject so the GoalView no longer holds its children.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.icon = null;
    target.collapsingToolbar = null;
    target.separator = null;
  }
}
