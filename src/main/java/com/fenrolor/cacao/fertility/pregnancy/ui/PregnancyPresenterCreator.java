/*
 * Creates pregnancy presenters. The caller supplies the navigator when creating one, while the
 * context, fertility manager and state store come from injected providers that are resolved at
 * that moment.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;

import app.state.StateStore;

import app.fertility.FertilityManager;

import javax.inject.Provider;

public final class PregnancyPresenterCreator {
  private final Provider<Context> contextProvider;
  private final Provider<FertilityManager> repositoryProvider;
  private final Provider<StateStore> dataProvider;

  public PregnancyPresenterCreator(
      Provider<Context> contextProvider,
      Provider<FertilityManager> repositoryProvider,
      Provider<StateStore> dataProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
  }

  public PregnancyScreen.PregnancyPresenter createPresenter(
      PregnancyScreen.PregnancyPresenter.PregnancyPresenterNavigator navigator) {
    // Each provider is asked for its value on every call. The presenter reads the selected date
    // from the store in its constructor, so it takes whatever the store holds at this point.
    return new PregnancyScreen.PregnancyPresenter(
        navigator, contextProvider.get(), repositoryProvider.get(), dataProvider.get());
  }
}
