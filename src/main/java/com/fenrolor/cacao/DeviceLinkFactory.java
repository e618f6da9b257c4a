/*
 * Dagger-style provider that turns a SpringDeviceImporter into a DeviceCommands through the
 * module's createConnectedDeviceService. It takes a fresh importer from its provider on every
 * get() and throws through checkNotNullFromProvides if the module returns null.
 */
package com.fenrolor.cacao;

import com.fenrolor.cacao.device.DeviceCommands;
import com.fenrolor.cacao.device.SpringDeviceImporter;

import dagger.internal.Preconditions;

public final class DeviceLinkFactory implements javax.inject.Provider<DeviceCommands> {

  private final DeviceStateMachineModule module;

  private final javax.inject.Provider<SpringDeviceImporter> deviceProvider;

  public DeviceLinkFactory(DeviceStateMachineModule module,
      javax.inject.Provider<SpringDeviceImporter> deviceProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
  }

  public static DeviceCommands provideDeviceLink(
      DeviceStateMachineModule instance, SpringDeviceImporter device) {
    return Preconditions.checkNotNullFromProvides(instance.createConnectedDeviceService(device));
  }

  public static DeviceLinkFactory create(DeviceStateMachineModule module,
      javax.inject.Provider<SpringDeviceImporter> deviceProvider) {
    return new DeviceLinkFactory(module, deviceProvider);
  }

  @Override
  public DeviceCommands get() {
    // The importer provider is queried only here, never in the constructor or in create.
    return provideDeviceLink(module, deviceProvider.get());
  }
}
