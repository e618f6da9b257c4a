/*
 * Provider that inflates an InactivityAlertView through the screen module. Each get call takes the
 * Context from its provider, so every call inflates a new view.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InactivityAlertViewFactory implements Provider {
  private final InactivityAlertScreen.InactivityAlertModule module;

  private final Provider<Context> contextProvider;

  public InactivityAlertViewFactory(InactivityAlertScreen.InactivityAlertModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static InactivityAlertViewFactory create(InactivityAlertScreen.InactivityAlertModule module, Provider<Context> contextProvider) {
    return new InactivityAlertViewFactory(module, contextProvider);
  }

  /**
   * A null from createView is rejected with an exception. A layout root of another type already
   * fails at the cast inside createView.
   */
  public static InactivityAlertView provideView(InactivityAlertScreen.InactivityAlertModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createView(context));
  }

  @Override
  public InactivityAlertView get() {
    return provideView(module, contextProvider.get());
  }
}
