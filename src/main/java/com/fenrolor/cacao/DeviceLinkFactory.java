package com.fenrolor.cacao;

import com.fenrolor.cacao.device.DeviceCommands;
import com.fenrolor.cacao.device.SpringDeviceImporter;

import dagger.internal.Preconditions;

/**
 * Provider that builds a DeviceCommands on every get(), from the module and a SpringDeviceImporter
 * fetched fresh each time; this class caches nothing.
 */
public final class DeviceLinkFactory implements we.a_2<DeviceCommands> {

  private final DeviceStateMachineModule module;

  private final we.a_2<SpringDeviceImporter> deviceProvider;

  public DeviceLinkFactory(DeviceStateMachineModule module,
      we.a_2<SpringDeviceImporter> deviceProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
  }

  public static DeviceCommands provideDeviceLink(
      DeviceStateMachineModule instance, SpringDeviceImporter device) {
    return Preconditions.d(instance.createConnectedDeviceService(device));
  }

  public static DeviceLinkFactory create(DeviceStateMachineModule module,
      we.a_2<SpringDeviceImporter> deviceProvider) {
    return new DeviceLinkFactory(module, deviceProvider);
  }

  @Override
  public DeviceCommands get() {
    return provideDeviceLink(module, deviceProvider.get());
  }
}
