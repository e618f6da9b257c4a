package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

public final class TimeOtaViewFactory implements a_2 {
  private final TimeOtaScreen.TimeOtaModule module;

  private final a_2<Context> contextProvider;

  public TimeOtaViewFactory(TimeOtaScreen.TimeOtaModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeOtaView get() {
    return provideTimeOtaView(module, contextProvider.get());
  }

  public static TimeOtaViewFactory create(TimeOtaScreen.TimeOtaModule module,
      a_2<Context> contextProvider) {
    return new TimeOtaViewFactory(module, contextProvider);
  }

  public static TimeOtaView provideTimeOtaView(TimeOtaScreen.TimeOtaModule instance,
      Context context) {
    return Preconditions.d(instance.inflateView(context));
  }
}
