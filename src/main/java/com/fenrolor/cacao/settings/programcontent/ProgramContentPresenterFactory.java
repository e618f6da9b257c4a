package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;

import we.a_2;

public final class ProgramContentPresenterFactory {
  private final a_2<Context> contextProvider;

  public ProgramContentPresenterFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The context is taken from the provider for each new presenter.
   */
  public ProgramContentScreen.Presenter createPresenter(boolean isDietPresenter) {
    return new ProgramContentScreen.Presenter(isDietPresenter, contextProvider.get());
  }
}
