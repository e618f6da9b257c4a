/*
 * Supplies OtaScreenComponentFactory instances through the javax.inject Provider interface. The
 * six dependency providers are stored unchanged at construction. Each call to get() passes them,
 * still unresolved, to createPresenter, which builds a new OtaScreenComponentFactory, so no
 * dependency is resolved here and every get() yields a distinct object. The static create mirrors
 * the constructor, and createPresenter can also be called directly without an instance.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import javax.inject.Provider;

public final class OtaPresenterFactory implements Provider<OtaScreenComponentFactory> {
  /**
   * Each field keeps the Provider itself rather than a resolved value, and is handed on as it is.
   */
  private final Provider<Context> contextProvider;
  private final Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider;
  private final Provider<FirebaseDeviceRepository> problematicDevicesProvider;
  private final Provider<LeafService> leafServiceProvider;
  private final Provider<LeafRepository> leafRepositoryProvider;
  private final Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  public OtaPresenterFactory(
      Provider<Context> contextProvider,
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

  @Override
  public OtaScreenComponentFactory get() {
    // Returns a fresh factory on every call, so callers that want one shared instance have to keep
    // it themselves.
    return createPresenter(contextProvider, bluetoothPermissionManagerProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }

  /**
   * Static route to the same constructor, with the arguments in the same order.
   */
  public static OtaPresenterFactory create(
      Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      Provider<FirebaseDeviceRepository> problematicDevicesProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    return new OtaPresenterFactory(contextProvider, bluetoothPermissionManagerProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }

  /**
   * Builds the component factory straight from the providers without needing an
   * OtaPresenterFactory instance; get() delegates here.
   */
  public static OtaScreenComponentFactory createPresenter(
      Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      Provider<FirebaseDeviceRepository> problematicDevicesProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    return new OtaScreenComponentFactory(contextProvider, bluetoothPermissionManagerProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }
}
