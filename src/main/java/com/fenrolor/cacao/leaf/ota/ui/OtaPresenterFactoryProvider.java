/*
 * Holds the six dependency providers a TimeOta presenter needs and hands out an
 * OtaPresenterFactory2 whenever an injector asks. get() forwards the providers themselves, not
 * their values, so nothing is resolved until the factory's createPresenter runs. The static create
 * and newPresenterFactory let wiring code build either layer without an existing instance.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository;

import javax.inject.Provider;

public final class OtaPresenterFactoryProvider implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider;

  private final Provider<FirebaseDeviceRepository> problematicDevicesProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  public OtaPresenterFactoryProvider(Provider<Context> contextProvider,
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
   * Builds a new OtaPresenterFactory2 on every call with no caching here, so a caller that wants
   * one shared factory must keep the instance it received.
   */
  @Override
  public OtaPresenterFactory2 get() {
    return newPresenterFactory(contextProvider, bluetoothPermissionManagerProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }

  /**
   * Equivalent to calling the constructor, offered as a static entry point for wiring code.
   */
  public static OtaPresenterFactoryProvider create(Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      Provider<FirebaseDeviceRepository> problematicDevicesProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    return new OtaPresenterFactoryProvider(contextProvider, bluetoothPermissionManagerProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }

  /**
   * Passing providers instead of resolved values defers resolution to createPresenter, where it is
   * repeated for each presenter that is built.
   */
  public static OtaPresenterFactory2 newPresenterFactory(Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      Provider<FirebaseDeviceRepository> problematicDevicesProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    return new OtaPresenterFactory2(contextProvider, bluetoothPermissionManagerProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }
}
