package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

public final class OtaViewFactory implements a_2 {
  private final OtaScreen.Module module;

  private final a_2<Context> contextProvider;

  public OtaViewFactory(OtaScreen.Module module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OtaView get() {
    return provideOtaView(module, contextProvider.get());
  }

  public static OtaViewFactory create(OtaScreen.Module module, a_2<Context> contextProvider) {
    return new OtaViewFactory(module, contextProvider);
  }

  public static OtaView provideOtaView(OtaScreen.Module instance, Context context) {
    return Preconditions.d(instance.inflateView(context));
  }
}
