package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;

import app.state.StateStore;

import app.fertility.FertilityManager;

import we.a_2;

/**
 * Supplies PregnancyPresenterCreator instances. get builds a new creator each time and passes on
 * the holders themselves, not their values.
 */
public final class PregnancyPresenterCreatorFactory
    implements a_2 {
  private final a_2<Context> contextProvider;
  private final a_2<FertilityManager> repositoryProvider;
  private final a_2<StateStore> dataProvider;

  public PregnancyPresenterCreatorFactory(
      a_2<Context> contextProvider,
      a_2<FertilityManager> repositoryProvider,
      a_2<StateStore> dataProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public PregnancyPresenterCreator get() {
    // Nothing is fetched here. Context, repository and state store are resolved only when the
    // creator's createPresenter runs.
    return newInstance(contextProvider, repositoryProvider, dataProvider);
  }

  public static PregnancyPresenterCreatorFactory create(
      a_2<Context> contextProvider,
      a_2<FertilityManager> repositoryProvider,
      a_2<StateStore> dataProvider) {
    return new PregnancyPresenterCreatorFactory(contextProvider, repositoryProvider, dataProvider);
  }

  public static PregnancyPresenterCreator newInstance(
      a_2<Context> contextProvider,
      a_2<FertilityManager> repositoryProvider,
      a_2<StateStore> dataProvider) {
    return new PregnancyPresenterCreator(contextProvider, repositoryProvider, dataProvider);
  }
}
