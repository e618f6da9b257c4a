/*
 * Dagger-style provider that supplies a Link pairing the add-activity presenter with
 * AddEditActivityView. On each get() it pulls a creator and a view from their providers and hands
 * both to the module's createMvp. A null result is rejected rather than passed on.
 */
package com.fenrolor.cacao.activity.screen;

import com.fenrolor.cacao.activity.ui.AddEditActivityView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class AddEditActivityPresenterFactory implements Provider<Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView>> {
  private final EditActivityScreen.EditActivityModule module;
  private final Provider<EditActivityPresenterCreator> presenterProvider;
  private final Provider<AddEditActivityView> viewProvider;

  public AddEditActivityPresenterFactory(EditActivityScreen.EditActivityModule module, Provider<EditActivityPresenterCreator> presenterProvider, Provider<AddEditActivityView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> get() {
    // Java evaluates arguments from left to right, so the presenter creator is obtained before the
    // view. Each call asks both providers again and does not reuse an earlier Link.
    return providePresenter(module, presenterProvider.get(), viewProvider.get());
  }

  public static AddEditActivityPresenterFactory create(EditActivityScreen.EditActivityModule module, Provider<EditActivityPresenterCreator> presenterProvider, Provider<AddEditActivityView> viewProvider) {
    return new AddEditActivityPresenterFactory(module, presenterProvider, viewProvider);
  }

  /**
   * This static form lets the pairing be built without a factory instance. If createMvp returns
   * null, checkNotNullFromProvides throws NullPointerException instead of injecting null.
   */
  public static Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> providePresenter(EditActivityScreen.EditActivityModule module, EditActivityPresenterCreator presenter, AddEditActivityView view) {
    return Preconditions.checkNotNullFromProvides(module.createMvp(presenter, view));
  }
}
