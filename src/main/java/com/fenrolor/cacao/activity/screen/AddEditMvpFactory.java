/*
 * Provides the presenter–view Link for the add/edit activity screen by delegating to
 * AddActivityModule.provideMvp. The module is fixed at construction. The PresenterFactory and the
 * AddEditActivityView are resolved from their providers on every get call, so each Link is built
 * from freshly obtained values.
 */
package com.fenrolor.cacao.activity.screen;

import com.fenrolor.cacao.activity.ui.AddEditActivityView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class AddEditMvpFactory implements Provider<Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView>> {
  private final AddActivityScreen.AddActivityModule module;

  private final Provider<PresenterFactory> presenterProvider;

  private final Provider<AddEditActivityView> viewProvider;

  public AddEditMvpFactory(AddActivityScreen.AddActivityModule module,
      Provider<PresenterFactory> presenterProvider,
      Provider<AddEditActivityView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static AddEditMvpFactory create(
      AddActivityScreen.AddActivityModule module,
      Provider<PresenterFactory> presenterProvider,
      Provider<AddEditActivityView> viewProvider) {
    return new AddEditMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> provideMvp(
      AddActivityScreen.AddActivityModule module,
      PresenterFactory presenterFactory,
      AddEditActivityView view) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives a null Link.
    return Preconditions.checkNotNullFromProvides(module.provideMvp(presenterFactory, view));
  }

  @Override
  public Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> get() {
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }
}
