/*
 * Dagger-style provider that builds a FirmwareUpdateService by taking one value from each of six
 * injected providers and passing them, in a fixed order, to the module's
 * createFirmwareUpdateService. create and the constructor only store the module and the providers,
 * while get() does the work on every call and keeps no result of its own. The static
 * provideDeviceConnection can also be called directly with ready values, and it rejects a null
 * result from the module.
 */
package com.fenrolor.cacao;

import android.content.Context;

import com.fenrolor.cacao.data.repository.EpmRepository;
import com.fenrolor.cacao.device.FirmwareUpdateService;
import com.fenrolor.cacao.device.ota.DfuWrapper;
import com.fenrolor.cacao.spring.model.SpringService;

import bluetooth.connection.BleClientManager;
import dagger.internal.Preconditions;
import sync.SpringSyncDataService;

public final class DeviceConnectionFactory implements javax.inject.Provider<FirmwareUpdateService> {

  private final DeviceStateMachineModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<BleClientManager> sessionProvider;

  private final javax.inject.Provider<DfuWrapper> dfuWrapperProvider;

  private final javax.inject.Provider<SpringService> springServiceProvider;

  /**
   * Supplies the SpringSyncDataService that is passed as the preferences argument.
   */
  private final javax.inject.Provider<SpringSyncDataService> preferencesProvider;

  private final javax.inject.Provider<EpmRepository> epmRepositoryProvider;

  /**
   * Keeps the providers unresolved; nothing is requested from them until get() is called.
   */
  public DeviceConnectionFactory(DeviceStateMachineModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BleClientManager> sessionProvider,
      javax.inject.Provider<DfuWrapper> dfuWrapperProvider,
      javax.inject.Provider<SpringService> springServiceProvider,
      javax.inject.Provider<SpringSyncDataService> preferencesProvider,
      javax.inject.Provider<EpmRepository> epmRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.dfuWrapperProvider = dfuWrapperProvider;
    this.springServiceProvider = springServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.epmRepositoryProvider = epmRepositoryProvider;
  }

  public static DeviceConnectionFactory create(
      DeviceStateMachineModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BleClientManager> sessionProvider,
      javax.inject.Provider<DfuWrapper> dfuWrapperProvider,
      javax.inject.Provider<SpringService> springServiceProvider,
      javax.inject.Provider<SpringSyncDataService> preferencesProvider,
      javax.inject.Provider<EpmRepository> epmRepositoryProvider) {
    return new DeviceConnectionFactory(module, contextProvider, sessionProvider, dfuWrapperProvider,
        springServiceProvider, preferencesProvider, epmRepositoryProvider);
  }

  public static FirmwareUpdateService provideDeviceConnection(
      DeviceStateMachineModule instance, Context context, BleClientManager session,
      DfuWrapper dfuWrapper, SpringService openSpringService, SpringSyncDataService preferences,
      EpmRepository epmRepository) {
    // checkNotNullFromProvides throws if the module returns null, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance
        .createFirmwareUpdateService(context, session, dfuWrapper, openSpringService, preferences, epmRepository));
  }

  @Override
  public FirmwareUpdateService get() {
    // Each provider is queried again on every get(), and its value goes to the matching parameter
    // of provideDeviceConnection.
    return provideDeviceConnection(module, contextProvider.get(), sessionProvider.get(),
        dfuWrapperProvider.get(), springServiceProvider.get(), preferencesProvider.get(),
        epmRepositoryProvider.get());
  }
}
