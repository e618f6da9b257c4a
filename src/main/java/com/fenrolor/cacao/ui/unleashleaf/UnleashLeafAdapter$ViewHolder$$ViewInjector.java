/*
 * Looks up the row's title and subtitle TextViews in the given item view and stores them on the
 * ViewHolder. reset nulls both references.
 */
package com.fenrolor.cacao.ui.unleashleaf;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class UnleashLeafAdapter$ViewHolder$$ViewInjector<T extends com.fenrolor.cacao.ui.unleashleaf.UnleashLeafAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with its description if the item layout lacks that id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131363690, "field 'subtitle'");
    target.subtitle = finder.castView(view, 2131363690, "field 'subtitle'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.subtitle = null;
  }
}
