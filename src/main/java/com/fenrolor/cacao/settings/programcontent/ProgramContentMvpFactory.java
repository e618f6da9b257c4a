/*
 * Supplies the linked presenter and view for the program content screen to dependency injection.
 * Each get() asks both providers for new values and passes them to the module's createMvp. That
 * method builds a presenter from the screen's diet flag and links it to the view. The static
 * create and provideMvp let callers build the factory, or run the same step, without an instance.
 */
package com.fenrolor.cacao.settings.programcontent;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramContentMvpFactory implements Provider<Link<ProgramContentScreen.Presenter, ProgramContentView>> {
  private final ProgramContentScreen.ProgramContentModule module;
  private final Provider<ProgramContentPresenterFactory> presenterProvider;
  private final Provider<ProgramContentView> viewProvider;

  public ProgramContentMvpFactory(
      ProgramContentScreen.ProgramContentModule module, Provider<ProgramContentPresenterFactory> presenterProvider, Provider<ProgramContentView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override public Link<ProgramContentScreen.Presenter, ProgramContentView> get() {
    // Both providers are called on every get(), so each call can give a separate presenter and
    // view.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }

  public static ProgramContentMvpFactory create(ProgramContentScreen.ProgramContentModule module, Provider<ProgramContentPresenterFactory> presenterProvider, Provider<ProgramContentView> viewProvider) {
    return new ProgramContentMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ProgramContentScreen.Presenter, ProgramContentView> provideMvp(ProgramContentScreen.ProgramContentModule instance, ProgramContentPresenterFactory presenterFactory, ProgramContentView view) {
    // checkNotNullFromProvides throws a NullPointerException if createMvp returns null, so null
    // never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenterFactory, view));
  }
}
