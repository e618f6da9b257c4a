/*
 * Exposes the module's provideRxBleObservable result as a Provider of BluetoothPermissionManager,
 * with the same null check the module-backed view and Link factories use.
 */
package com.fenrolor.cacao.onboarding.spring.activate;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the BluetoothPermissionManager handed to ActivateSpringPresenter. It calls
 * module.getRxBleObservable again on every get.
 */
public final class ActivateSpringScreenDataFactory implements Provider<BluetoothPermissionManager> {
  private final ActivateSpringScreen.ActivateSpringModule module;

  public ActivateSpringScreenDataFactory(ActivateSpringScreen.ActivateSpringModule module) {
    this.module = module;
  }

  public static ActivateSpringScreenDataFactory create(ActivateSpringScreen.ActivateSpringModule module) {
    return new ActivateSpringScreenDataFactory(module);
  }

  public static BluetoothPermissionManager provideScreenData(ActivateSpringScreen.ActivateSpringModule module) {
    // provideRxBleObservable is what is invoked here. A null result makes checkNotNullFromProvides
    // throw NullPointerException instead of reaching the presenter.
    return Preconditions.checkNotNullFromProvides(module.provideRxBleObservable());
  }

  @Override
  public BluetoothPermissionManager get() {
    return provideScreenData(module);
  }
}
