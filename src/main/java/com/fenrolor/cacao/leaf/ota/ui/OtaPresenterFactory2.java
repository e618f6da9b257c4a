/*
 * Builds TimeOtaScreen.TimeOtaPresenter instances on demand from an OtaModel supplied by the
 * caller plus six dependencies taken from injector providers. The providers are stored at
 * construction and resolved only when createPresenter runs, so whether presenters share or get
 * fresh dependencies depends on how each provider is scoped.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository;

import ota.OtaModel;

import javax.inject.Provider;

public final class OtaPresenterFactory2 {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider;

  private final Provider<FirebaseDeviceRepository> problematicDevicesProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  public OtaPresenterFactory2(Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      Provider<FirebaseDeviceRepository> problematicDevicesProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothPermissionManagerProvider = bluetoothPermissionManagerProvider;
    this.problematicDevicesProvider = problematicDevicesProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafFwSettingsRepositoryProvider = leafFwSettingsRepositoryProvider;
  }

  /**
   * Every call queries all six providers again and passes their values positionally in the order
   * the presenter constructor expects. The OtaModel is the only per-call input, so two presenters
   * built with different models still receive whatever the providers return, shared or not.
   */
  public TimeOtaScreen.TimeOtaPresenter createPresenter(OtaModel otaModel) {
    return new TimeOtaScreen.TimeOtaPresenter(otaModel, contextProvider.get(), bluetoothPermissionManagerProvider.get(),
        problematicDevicesProvider.get(), leafServiceProvider.get(), leafRepositoryProvider.get(), leafFwSettingsRepositoryProvider.get());
  }
}
