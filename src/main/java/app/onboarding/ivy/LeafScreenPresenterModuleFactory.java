package app.onboarding.ivy;

import android.content.Context;

import we.a_2;

public final class LeafScreenPresenterModuleFactory implements a_2<LeafScreenPresenterFactory> {
  private final a_2<Context> contextProvider;

  public LeafScreenPresenterModuleFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LeafScreenPresenterFactory get() {
    return provideFactory(contextProvider);
  }

  public static LeafScreenPresenterModuleFactory create(a_2<Context> contextProvider) {
    return new LeafScreenPresenterModuleFactory(contextProvider);
  }

  /**
   * The provider itself is passed on, so the context is resolved only when a presenter is created,
   * not here.
   */
  public static LeafScreenPresenterFactory provideFactory(a_2<Context> contextProvider) {
    return new LeafScreenPresenterFactory(contextProvider);
  }
}
