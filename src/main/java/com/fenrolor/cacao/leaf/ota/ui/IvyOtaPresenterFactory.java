/*
 * Creates Ivy OTA presenters for a given OtaModel. It holds providers, not resolved objects, for
 * the Context, the Bluetooth permission manager, the leaf service, both repositories and the leaf
 * initializer, and resolves each one only when createPresenter runs. Each presenter therefore gets
 * whatever instances the providers return at that moment, together with the model passed in.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import melrarix.LeafInitializer;
import ota.OtaModel;

public final class IvyOtaPresenterFactory {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider;

  private final javax.inject.Provider<LeafService> leafServiceProvider;

  private final javax.inject.Provider<LeafRepository> leafRepositoryProvider;

  private final javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider;

  private final javax.inject.Provider<LeafInitializer> leafInitializerProvider;

  public IvyOtaPresenterFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      javax.inject.Provider<LeafService> leafServiceProvider,
      javax.inject.Provider<LeafRepository> leafRepositoryProvider,
      javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider,
      javax.inject.Provider<LeafInitializer> leafInitializerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothPermissionManagerProvider = bluetoothPermissionManagerProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.fwSettingsRepositoryProvider = fwSettingsRepositoryProvider;
    this.leafInitializerProvider = leafInitializerProvider;
  }

  /**
   * Arguments follow the IvyOtaPresenter constructor order, with the model first. Every provider
   * is queried on each call, so whether two presenters share an instance depends on the providers.
   */
  public IvyOtaScreen.IvyOtaPresenter createPresenter(OtaModel otaModel) {
    return new IvyOtaScreen.IvyOtaPresenter(otaModel, contextProvider.get(), bluetoothPermissionManagerProvider.get(), leafServiceProvider.get(), leafRepositoryProvider.get(), fwSettingsRepositoryProvider.get(), leafInitializerProvider.get());
  }
}
