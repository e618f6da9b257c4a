/*
 * Hands dependency injection an IvyOtaPresenterFactory. It keeps six providers: the Context, the
 * Bluetooth permission manager, the leaf service, the leaf and firmware-settings repositories, and
 * the leaf initializer. get() passes them through newInstance into a new factory. The providers
 * themselves are handed over, not values taken from them, so nothing is resolved here. Each
 * dependency is fetched only when something calls get() on its provider.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import melrarix.LeafInitializer;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import javax.inject.Provider;

public final class IvyOtaPresenterFactory2 implements Provider<IvyOtaPresenterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider;

  private final Provider<LeafInitializer> leafInitializerProvider;

  /**
   * The constructor only stores the six providers and calls none of them.
   */
  public IvyOtaPresenterFactory2(Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider,
      Provider<LeafInitializer> leafInitializerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothPermissionManagerProvider = bluetoothPermissionManagerProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.fwSettingsRepositoryProvider = fwSettingsRepositoryProvider;
    this.leafInitializerProvider = leafInitializerProvider;
  }

  @Override
  public IvyOtaPresenterFactory get() {
    // No instance is cached, so every get() yields a distinct factory; all of these factories
    // share the same six providers.
    return newInstance(contextProvider, bluetoothPermissionManagerProvider, leafServiceProvider, leafRepositoryProvider,
        fwSettingsRepositoryProvider, leafInitializerProvider);
  }

  /**
   * create only forwards its arguments to the constructor, in the same order.
   */
  public static IvyOtaPresenterFactory2 create(
      Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider,
      Provider<LeafInitializer> leafInitializerProvider) {
    return new IvyOtaPresenterFactory2(contextProvider, bluetoothPermissionManagerProvider, leafServiceProvider, leafRepositoryProvider, fwSettingsRepositoryProvider, leafInitializerProvider);
  }

  public static IvyOtaPresenterFactory newInstance(Provider<Context> contextProvider,
      Provider<BluetoothPermissionManager> bluetoothPermissionManagerProvider, Provider<LeafService> leafServiceProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider, Provider<LeafInitializer> leafInitializerProvider) {
    // Argument order follows this class's constructor: Context, permission manager, service, leaf
    // repository, settings repository, initializer.
    return new IvyOtaPresenterFactory(contextProvider, bluetoothPermissionManagerProvider, leafServiceProvider, leafRepositoryProvider, fwSettingsRepositoryProvider, leafInitializerProvider);
  }
}
