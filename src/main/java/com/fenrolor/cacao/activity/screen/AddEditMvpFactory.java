package com.fenrolor.cacao.activity.screen;

import com.fenrolor.cacao.activity.ui.AddEditActivityView;
import com.fenrolor.cacao.util.view.MvpBinding;

import dagger.internal.Preconditions;

import inject.InstanceProvider;

/**
 * Supplies the add-screen binding. It takes a PresenterFactory rather than a presenter, so
 * AddActivityModule.provideMvp decides how the presenter is built.
 */
public final class AddEditMvpFactory implements InstanceProvider<MvpBinding<AddActivityScreen.AddActivityPresenter, AddEditActivityView>> {
  private final AddActivityScreen.AddActivityModule module;

  private final InstanceProvider<PresenterFactory> presenterProvider;

  private final InstanceProvider<AddEditActivityView> viewProvider;

  public AddEditMvpFactory(AddActivityScreen.AddActivityModule module,
      InstanceProvider<PresenterFactory> presenterProvider,
      InstanceProvider<AddEditActivityView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static AddEditMvpFactory create(
      AddActivityScreen.AddActivityModule module,
      InstanceProvider<PresenterFactory> presenterProvider,
      InstanceProvider<AddEditActivityView> viewProvider) {
    return new AddEditMvpFactory(module, presenterProvider, viewProvider);
  }

  public static MvpBinding<AddActivityScreen.AddActivityPresenter, AddEditActivityView> provideMvp(
      AddActivityScreen.AddActivityModule module,
      PresenterFactory presenterFactory,
      AddEditActivityView view) {
    return Preconditions.d(module.provideMvp(presenterFactory, view));
  }

  @Override
  public MvpBinding<AddActivityScreen.AddActivityPresenter, AddEditActivityView> get() {
    // Both providers are resolved on every call, so each get() yields a new binding.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }
}
