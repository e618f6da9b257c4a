/*
 * Builds presenters for this screen, fetching the Context from the provider at each
 * createPresenter call rather than at construction, and passing it with the diet flag.
 */
package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;

import javax.inject.Provider;

public final class ProgramContentPresenterFactory {
  private final Provider<Context> contextProvider;

  public ProgramContentPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public ProgramContentScreen.Presenter createPresenter(boolean isDietPresenter) {
    return new ProgramContentScreen.Presenter(isDietPresenter, contextProvider.get());
  }
}
