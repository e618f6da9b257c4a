/*
 * Provides the UserActivityView by passing a Context, resolved from its provider on each get call,
 * to UserActivityModule.createView, which inflates the screen layout.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.activity.ui.UserActivityView;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class UserActivityViewFactory implements Provider<UserActivityView> {
  private final UserActivityScreen.UserActivityModule module;

  private final Provider<Context> contextProvider;

  public UserActivityViewFactory(UserActivityScreen.UserActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UserActivityViewFactory create(UserActivityScreen.UserActivityModule module,
      Provider<Context> contextProvider) {
    return new UserActivityViewFactory(module, contextProvider);
  }

  public static UserActivityView createView(UserActivityScreen.UserActivityModule module, Context context) {
    // A null view from the module fails here with a NullPointerException rather than being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(module.createView(context));
  }

  @Override
  public UserActivityView get() {
    return createView(module, contextProvider.get());
  }
}
