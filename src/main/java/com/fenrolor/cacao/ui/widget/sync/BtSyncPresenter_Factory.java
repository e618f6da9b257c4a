package com.fenrolor.cacao.ui.widget.sync;

import android.content.Context;

import app.firmware.SyncEventRecorder;

import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * Each get() creates a new presenter, so every instance subscribes to the lifecycle itself.
 */
public final class BtSyncPresenter_Factory implements we.a_2<BtSyncPresenter> {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<SyncController> controllerProvider;

  private final we.a_2<SyncEventRecorder> recorderProvider;

  private final we.a_2<le.b_2<ActivityEvent>> lifecycleProvider;

  /**
   * Argument order here matches the BtSyncPresenter constructor, which newInstance calls directly.
   */
  public BtSyncPresenter_Factory(we.a_2<Context> contextProvider,
      we.a_2<SyncController> controllerProvider, we.a_2<SyncEventRecorder> recorderProvider,
      we.a_2<le.b_2<ActivityEvent>> lifecycleProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.recorderProvider = recorderProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static BtSyncPresenter_Factory create(we.a_2<Context> contextProvider,
      we.a_2<SyncController> controllerProvider, we.a_2<SyncEventRecorder> recorderProvider,
      we.a_2<le.b_2<ActivityEvent>> lifecycleProvider) {
    return new BtSyncPresenter_Factory(contextProvider, controllerProvider, recorderProvider, lifecycleProvider);
  }

  public static BtSyncPresenter newInstance(Context context, SyncController controller,
      SyncEventRecorder lifecycle, le.b_2<ActivityEvent> viewLifecycleProvider) {
    return new BtSyncPresenter(context, controller, lifecycle, viewLifecycleProvider);
  }

  @Override
  public BtSyncPresenter get() {
    return newInstance(contextProvider.get(), controllerProvider.get(), recorderProvider.get(), lifecycleProvider.get());
  }
}
