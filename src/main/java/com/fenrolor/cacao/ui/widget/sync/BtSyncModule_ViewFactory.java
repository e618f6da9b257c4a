/*
 * Supplies the BtSync view by asking the context provider for a Context on each get() and passing
 * it to the module's view method, which inflates the layout. A null view from the module is
 * rejected by Dagger's provides null check.
 */
package com.fenrolor.cacao.ui.widget.sync;

import android.content.Context;

public final class BtSyncModule_ViewFactory implements javax.inject.Provider<BtSyncView> {
  private final BtSyncPresenter.BtSyncModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public BtSyncModule_ViewFactory(BtSyncPresenter.BtSyncModule module,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static BtSyncModule_ViewFactory create(BtSyncPresenter.BtSyncModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new BtSyncModule_ViewFactory(module, contextProvider);
  }

  public static BtSyncView view(BtSyncPresenter.BtSyncModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.view(context));
  }

  @Override
  public BtSyncView get() {
    return view(module, contextProvider.get());
  }
}
