/*
 * Binds VibratingView by storing four required views into the target's fields: icon, green-light
 * button, no-light text and root layout. It also hooks click listeners to the button, the text and
 * a back view. Reset nulls the four fields so the target stops holding those views.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class VibratingView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addivy.view.VibratingView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362868, "field 'ivIcon'");
    // castView casts to the field's declared type and fails with the given description if the view
    // has a different type.
    target.ivIcon = finder.castView(view, 2131362868, "field 'ivIcon'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, 2131362063, "field 'btnIvyFoundGreenLightOn' and method 'onClickYes'");
    target.btnIvyFoundGreenLightOn = finder.castView(view, 2131362063, "field 'btnIvyFoundGreenLightOn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickYes();
      }
    });
    view = finder.findRequiredView(source, 2131364031, "field 'txtIvyFoundNoLight' and method 'onClickNo'");
    target.txtIvyFoundNoLight = finder.castView(view, 2131364031, "field 'txtIvyFoundNoLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickNo();
      }
    });
    view = finder.findRequiredView(source, 2131362206, "field 'clIvyFoundRoot'");
    target.clIvyFoundRoot = finder.castView(view, 2131362206, "field 'clIvyFoundRoot'");
    view = finder.findRequiredView(source, 2131362733, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickBack();
      }
    });
  }

  @Override public void reset(T target) {
    target.ivIcon = null;
    target.btnIvyFoundGreenLightOn = null;
    target.txtIvyFoundNoLight = null;
    target.clIvyFoundRoot = null;
  }
}
