/*
 * Binds the five views of a horizontal list row to the matching fields of its holder. inject looks
 * up each id in the source through the finder, which requires the view to exist, and then casts it
 * to the field's type. reset nulls the same fields so the holder stops referencing those views.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class HorizontalAdapter$ViewHolder$$ViewInjector<T extends HorizontalAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the finder's error when the id cannot be found.
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.card = null;
    target.background = null;
    target.title = null;
    target.icon = null;
    target.image = null;
  }
}
