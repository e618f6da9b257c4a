/*
 * Builds BtSyncPresenter instances for Dagger from four providers: context, sync controller, event
 * recorder and activity lifecycle. get() pulls a value from each provider on every call and passes
 * them to newInstance. Each call therefore yields a new presenter, and that presenter subscribes
 * to the lifecycle in its constructor straight away.
 */
package com.fenrolor.cacao.ui.widget.sync;

import android.content.Context;

import app.firmware.SyncEventRecorder;

import com.trello.rxlifecycle.android.ActivityEvent;

public final class BtSyncPresenter_Factory implements javax.inject.Provider<BtSyncPresenter> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<SyncController> controllerProvider;

  private final javax.inject.Provider<SyncEventRecorder> recorderProvider;

  private final javax.inject.Provider<com.trello.rxlifecycle.LifecycleProvider<ActivityEvent>> lifecycleProvider;

  public BtSyncPresenter_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SyncController> controllerProvider, javax.inject.Provider<SyncEventRecorder> recorderProvider,
      javax.inject.Provider<com.trello.rxlifecycle.LifecycleProvider<ActivityEvent>> lifecycleProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.recorderProvider = recorderProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static BtSyncPresenter_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SyncController> controllerProvider, javax.inject.Provider<SyncEventRecorder> recorderProvider,
      javax.inject.Provider<com.trello.rxlifecycle.LifecycleProvider<ActivityEvent>> lifecycleProvider) {
    return new BtSyncPresenter_Factory(contextProvider, controllerProvider, recorderProvider, lifecycleProvider);
  }

  /**
   * Sits in the presenter's package, which its package-private constructor requires. Constructing
   * through here has the same immediate lifecycle subscription as get().
   */
  public static BtSyncPresenter newInstance(Context context, SyncController controller,
      SyncEventRecorder syncEventRecorder, com.trello.rxlifecycle.LifecycleProvider<ActivityEvent> viewLifecycleProvider) {
    return new BtSyncPresenter(context, controller, syncEventRecorder, viewLifecycleProvider);
  }

  @Override
  public BtSyncPresenter get() {
    return newInstance(contextProvider.get(), controllerProvider.get(), recorderProvider.get(), lifecycleProvider.get());
  }
}
