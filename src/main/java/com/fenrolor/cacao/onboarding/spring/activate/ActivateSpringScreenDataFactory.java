package com.fenrolor.cacao.onboarding.spring.activate;

import com.fenrolor.cacao.util.BleLocationStatus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the BleLocationStatus handed to ActivateSpringPresenter. It calls
 * module.getRxBleObservable again on every get.
 */
public final class ActivateSpringScreenDataFactory implements Provider<BleLocationStatus> {
  private final ActivateSpringScreen.ActivateSpringModule module;

  public ActivateSpringScreenDataFactory(ActivateSpringScreen.ActivateSpringModule module) {
    this.module = module;
  }

  public static ActivateSpringScreenDataFactory create(ActivateSpringScreen.ActivateSpringModule module) {
    return new ActivateSpringScreenDataFactory(module);
  }

  public static BleLocationStatus provideScreenData(ActivateSpringScreen.ActivateSpringModule module) {
    return Preconditions.checkNotNullFromProvides(module.getRxBleObservable());
  }

  @Override
  public BleLocationStatus get() {
    return provideScreenData(module);
  }
}
