/*
 * Binds the three buttons of a VibratingView to its click handlers. inject looks up btn_yes,
 * btn_no and btn_back in the source and gives each a debouncing listener that calls onClickYes,
 * onClickNo or onClickBack on the target.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class VibratingView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addtime.view.VibratingView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the description
    // string names the handler in that failure message.
    view = finder.findRequiredView(source, R.id.btn_yes, "method 'onClickYes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickYes();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_no, "method 'onClickNo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickNo();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClickBack();
        }
      });
  }

  /**
   * Nothing is cleared here because inject keeps no view references on the target; it only sets
   * listeners.
   */
  @Override public void reset(T target) {
  }
}
