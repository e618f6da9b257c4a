/*
 * Supplies ReproductiveHealthPresenter instances for dependency injection. On every call, get
 * takes a Context and a FertilityManager from its two providers and passes them to the presenter's
 * constructor, so each call returns a new presenter. The static methods build the creator, or a
 * presenter, directly from given arguments.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import android.content.Context;

import app.fertility.FertilityManager;

import javax.inject.Provider;
public final class ReproductiveHealthPresenterCreator implements Provider<ReproductiveHealthScreen.ReproductiveHealthPresenter> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the FertilityManager that becomes the presenter's second constructor argument.
   */
  private final Provider<FertilityManager> repositoryProvider;

  public ReproductiveHealthPresenterCreator(Provider<Context> contextProvider, Provider<FertilityManager> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override public ReproductiveHealthScreen.ReproductiveHealthPresenter get() {
    // Both providers are asked again on each call, so the presenter gets whatever they return at
    // that moment.
    return newReproductiveHealthPresenter(contextProvider.get(), repositoryProvider.get());
  }

  public static ReproductiveHealthPresenterCreator create(Provider<Context> contextProvider, Provider<FertilityManager> repositoryProvider) {
    return new ReproductiveHealthPresenterCreator(contextProvider, repositoryProvider);
  }

  public static ReproductiveHealthScreen.ReproductiveHealthPresenter newReproductiveHealthPresenter(Context context, FertilityManager fertilityManager) {
    return new ReproductiveHealthScreen.ReproductiveHealthPresenter(context, fertilityManager);
  }
}
