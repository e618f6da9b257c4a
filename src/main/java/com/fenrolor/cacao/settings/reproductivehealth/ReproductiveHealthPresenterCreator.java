package com.fenrolor.cacao.settings.reproductivehealth;

import android.content.Context;

import app.fertility.FertilityManager;

import inject.ValueSource;

/**
 * Builds the presenter with its constructor directly; the module plays no part.
 */
public final class ReproductiveHealthPresenterCreator implements ValueSource<ReproductiveHealthScreen.ReproductiveHealthPresenter> {
  private final ValueSource<Context> contextProvider;

  private final ValueSource<FertilityManager> repositoryProvider;

  public ReproductiveHealthPresenterCreator(ValueSource<Context> contextProvider, ValueSource<FertilityManager> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every get constructs a new presenter, so a caller that needs a single instance must keep the
   * first one.
   */
  @Override public ReproductiveHealthScreen.ReproductiveHealthPresenter get() {
    return newReproductiveHealthPresenter(contextProvider.get(), repositoryProvider.get());
  }

  public static ReproductiveHealthPresenterCreator create(ValueSource<Context> contextProvider, ValueSource<FertilityManager> repositoryProvider) {
    return new ReproductiveHealthPresenterCreator(contextProvider, repositoryProvider);
  }

  /**
   * The FertilityManager is stored as the presenter's source of pregnancy data.
   */
  public static ReproductiveHealthScreen.ReproductiveHealthPresenter newReproductiveHealthPresenter(Context context, FertilityManager pregnancyRepository) {
    return new ReproductiveHealthScreen.ReproductiveHealthPresenter(context, pregnancyRepository);
  }
}
