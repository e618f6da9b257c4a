/*
 * Binds the terms-of-use and privacy views found in source to the target presenter's
 * termsOfUsePressed and privacyPressed handlers, wrapping each handler in a debouncing click
 * listener.
 */
package com.fenrolor.cacao.settings.legal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

// Generated code from Butter Knife. Do not modify!
public class LegalScreen$Presenter$$ViewInjector<T extends LegalScreen.Presenter> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so the layout being bound must
    // contain both the terms-of-use and privacy views.
    view = finder.findRequiredView(source, R.id.terms_of_use, "method 'termsOfUsePressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked
      ) {
        target.termsOfUsePressed();
      }
    });
    view = finder.findRequiredView(source, R.id.privacy, "method 'privacyPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked
      ) {
        target.privacyPressed();
      }
    });
  }

  /**
   * No fields are assigned by inject, so reset has nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
