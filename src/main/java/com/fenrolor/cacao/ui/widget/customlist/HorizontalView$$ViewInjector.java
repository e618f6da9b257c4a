/*
 * Connects HorizontalView's title and list fields to the views with the ids title and list,
 * requiring both and casting each one to its field type; reset clears both references again.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class HorizontalView$$ViewInjector<T extends HorizontalView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.list = null;
  }
}
