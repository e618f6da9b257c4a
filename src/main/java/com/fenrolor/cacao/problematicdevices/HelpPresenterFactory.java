/*
 * Provider of the Link pairing a HelpPresenter with a HelpView. Each get takes a builder and a
 * HelpView from the providers and lets the HelpScreenModule combine them. The help type of the
 * module's enclosing HelpScreen therefore decides which text the presenter shows.
 */
package com.fenrolor.cacao.problematicdevices;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpPresenterFactory implements
    Provider<Link<HelpScreen.HelpPresenter, HelpView>> {
  private final HelpScreen.HelpScreenModule module;
  private final Provider<HelpScreenPresenterBuilder> builderProvider;
  private final Provider<HelpView> viewProvider;

  public HelpPresenterFactory(HelpScreen.HelpScreenModule module,
      Provider<HelpScreenPresenterBuilder> builderProvider, Provider<HelpView> viewProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.viewProvider = viewProvider;
  }

  public static HelpPresenterFactory create(HelpScreen.HelpScreenModule module,
      Provider<HelpScreenPresenterBuilder> builderProvider, Provider<HelpView> viewProvider) {
    return new HelpPresenterFactory(module, builderProvider, viewProvider);
  }

  public static Link<HelpScreen.HelpPresenter, HelpView> provideHelpPresenter(HelpScreen.HelpScreenModule module,
      HelpScreenPresenterBuilder builder, HelpView view) {
    // A null Link from createPresenter makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(builder, view));
  }

  @Override public Link<HelpScreen.HelpPresenter, HelpView> get() {
    return provideHelpPresenter(module, builderProvider.get(), viewProvider.get());
  }
}
