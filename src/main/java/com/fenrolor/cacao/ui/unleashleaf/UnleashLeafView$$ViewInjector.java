/*
 * Binds UnleashLeafView's toolbar, list, buy button, button container and header icon from the
 * inflated layout. It also connects the buy button's clicks to onBuyLeafClicked through a
 * debouncing listener. reset clears all five references.
 */
package com.fenrolor.cacao.ui.unleashleaf;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class UnleashLeafView$$ViewInjector<T extends com.fenrolor.cacao.ui.unleashleaf.UnleashLeafView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131362978, "field 'listView'");
    target.listView = finder.castView(view, 2131362978, "field 'listView'");
    // The click listener is set on this same view found for buyLeaf, before view is reassigned by
    // the next lookup.
    view = finder.findRequiredView(source, 2131362128, "field 'buyLeaf' and method 'onBuyLeafClicked'");
    target.buyLeaf = finder.castView(view, 2131362128, "field 'buyLeaf'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onBuyLeafClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBuyLeafClicked();
      }
    });
    view = finder.findRequiredView(source, 2131362118, "field 'buttonContainer'");
    target.buttonContainer = finder.castView(view, 2131362118, "field 'buttonContainer'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.listView = null;
    target.buyLeaf = null;
    target.buttonContainer = null;
    target.icon = null;
  }
}
