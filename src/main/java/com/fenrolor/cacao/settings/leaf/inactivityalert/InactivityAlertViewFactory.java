package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Provider for the screen's view.
 */
public final class InactivityAlertViewFactory implements a_2 {
  private final InactivityAlertScreen.InactivityAlertModule module;

  private final a_2<Context> contextProvider;

  public InactivityAlertViewFactory(InactivityAlertScreen.InactivityAlertModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static InactivityAlertViewFactory create(InactivityAlertScreen.InactivityAlertModule module, a_2<Context> contextProvider) {
    return new InactivityAlertViewFactory(module, contextProvider);
  }

  public static InactivityAlertView provideView(InactivityAlertScreen.InactivityAlertModule module, Context context) {
    return Preconditions.d(module.createView(context));
  }

  @Override
  public InactivityAlertView get() {
    // Each get() inflates a new view from the module.
    return provideView(module, contextProvider.get());
  }
}
