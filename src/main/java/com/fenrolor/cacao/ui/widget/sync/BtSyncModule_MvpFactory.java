/*
 * Supplies the Link that pairs the BtSync presenter with its view. get() pulls a view and a
 * presenter from their providers and passes both to the module's mvp method. The static mvp helper
 * runs the result through Dagger's provides null check, so a module method that returns null fails
 * at this point.
 */
package com.fenrolor.cacao.ui.widget.sync;

import com.fenrolor.cacao.util.view.Link;

public final class BtSyncModule_MvpFactory implements javax.inject.Provider<Link<BtSyncView.Listener, BtSyncView>> {
  private final BtSyncPresenter.BtSyncModule module;

  private final javax.inject.Provider<BtSyncView> viewProvider;

  private final javax.inject.Provider<BtSyncPresenter> presenterProvider;

  public BtSyncModule_MvpFactory(BtSyncPresenter.BtSyncModule module,
      javax.inject.Provider<BtSyncView> viewProvider, javax.inject.Provider<BtSyncPresenter> presenterProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  public static BtSyncModule_MvpFactory create(BtSyncPresenter.BtSyncModule module,
      javax.inject.Provider<BtSyncView> viewProvider, javax.inject.Provider<BtSyncPresenter> presenterProvider) {
    return new BtSyncModule_MvpFactory(module, viewProvider, presenterProvider);
  }

  public static Link<BtSyncView.Listener, BtSyncView> mvp(BtSyncPresenter.BtSyncModule instance,
      BtSyncView view, BtSyncPresenter presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.mvp(view, presenter));
  }

  @Override
  public Link<BtSyncView.Listener, BtSyncView> get() {
    // Both providers are asked again on every call, so whether the view and presenter are new or
    // shared depends on those providers, not on this class.
    return mvp(module, viewProvider.get(), presenterProvider.get());
  }
}
