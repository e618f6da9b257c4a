/*
 * Injects a LegalView. It assigns the required toolbar view to the target's toolbar field and
 * routes clicks on the terms-of-use and privacy views to termsOfUseClicked and privacyClicked
 * through debouncing listeners. reset clears only the toolbar field, because that is the only
 * field inject sets.
 */
package com.fenrolor.cacao.settings.legal;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

// Generated code from Butter Knife. Do not modify!
public class LegalView$$ViewInjector<T extends LegalView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the Toolbar field type and fails with a message naming
    // the field if the view is of another type.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.terms_of_use, "method 'termsOfUseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked
      ) {
        target.termsOfUseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.privacy, "method 'privacyClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked
      ) {
        target.privacyClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
  }
}
