/*
 * Connects a context provider and a permission-manager provider to the presenter constructor. The
 * static provideScreenState performs the construction without a factory instance, and create is
 * the static way to obtain one.
 */
package com.fenrolor.cacao.onboarding.spring.activate;

import android.content.Context;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import javax.inject.Provider;

/**
 * Despite its name, this builds ActivateSpringPresenter instances. Each get constructs a new
 * presenter from the current context and BluetoothPermissionManager.
 */
public final class ActivateSpringScreenStateFactory
    implements Provider<ActivateSpringScreen.ActivateSpringPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<BluetoothPermissionManager> dataProvider;

  public ActivateSpringScreenStateFactory(Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ActivateSpringScreenStateFactory create(Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> dataProvider) {
    return new ActivateSpringScreenStateFactory(contextProvider, dataProvider);
  }

  public static ActivateSpringScreen.ActivateSpringPresenter provideScreenState(Context context,
      BluetoothPermissionManager data) {
    // Unlike the module-backed factories, this applies no null check, since a constructor call
    // cannot yield null.
    return new ActivateSpringScreen.ActivateSpringPresenter(context, data);
  }

  @Override
  public ActivateSpringScreen.ActivateSpringPresenter get() {
    // The context provider is queried before the data provider, and both are queried on every
    // call.
    return provideScreenState(contextProvider.get(), dataProvider.get());
  }
}
