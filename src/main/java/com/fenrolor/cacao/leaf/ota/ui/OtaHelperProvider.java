package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.BleLocationStatus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OtaHelperProvider implements Provider {
  private final OtaScreen.Module module;

  public OtaHelperProvider(OtaScreen.Module module) {
    this.module = module;
  }

  @Override
  public BleLocationStatus get() {
    return provideHelper(module);
  }

  public static OtaHelperProvider create(OtaScreen.Module module) {
    return new OtaHelperProvider(module);
  }

  public static BleLocationStatus provideHelper(OtaScreen.Module instance) {
    return Preconditions.d(instance.getScope());
  }
}
