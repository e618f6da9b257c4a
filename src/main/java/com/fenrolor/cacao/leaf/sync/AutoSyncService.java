package com.fenrolor.cacao.leaf.sync;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ui.widget.sync.SyncWidget;
import com.firebase.jobdispatcher.o_2;

import app.state.State;
import app.state.StateStore;
import app.state.SyncStateProvider;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import r7.c_2;

import rx.Observable;

import functions.EmptyAction;

public class AutoSyncService extends o_2 {
  private StateStore syncComponent;

  private void postEvent(Object event) {
    syncComponent.getSyncEmitter().dispatch(event);
  }

  private Observable queryDevices(List syncItemList) {
    return syncComponent.select(SyncStateProvider.INSTANCE::hasActiveTasks);
  }

  private static Boolean negate(Boolean bool) {
    return !bool;
  }

  private void retrySync(c_2 job) {
    b(job, false);
  }

  private static void logError(Throwable throwable) {
    kg.a_2.g(throwable, "Auto sync failed");
  }

  @Override public boolean c(c_2 job) {
    AutoSyncService self = this;
    syncComponent.select(State::getSyncDevices)
        .V(EmptyAction::isTrue)
        .timeout(10, TimeUnit.SECONDS, Observable.l0(Collections.emptyList()))
        .W()
        .X(Observable::c0)
        .V(SyncWidget.SyncItem::isSpring)
        .o0(SyncWidget.SyncItem::value)
        .P(self::postEvent)
        .L1()
        .E(5, TimeUnit.SECONDS)
        .s1(self::queryDevices)
        .x1(AutoSyncService::negate)
        .R(() -> retrySync(job))
        .n1(EmptyAction::ignore, AutoSyncService::logError);
    return true;
  }

  @Override public void onCreate() {
    super.onCreate();
    syncComponent = CacaoApplication.Companion.get().getAppComponent();
  }

  @Override public boolean d(c_2 job) {
    return true;
  }
}
