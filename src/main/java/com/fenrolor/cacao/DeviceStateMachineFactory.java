/*
 * Dagger-style provider for DeviceStateMachine that brings together four dependencies: a Context,
 * a BleClientManager, a FirmwareUpdateService and a DeviceCommands. get() resolves each one from
 * its provider and passes them to the module's createDeviceStateMachine through the static
 * provideDeviceStateMachine, which refuses a null result. The last two are the same types that
 * DeviceConnectionFactory and DeviceLinkFactory provide.
 */
package com.fenrolor.cacao;

import android.content.Context;

import com.fenrolor.cacao.device.DeviceCommands;
import com.fenrolor.cacao.device.DeviceStateMachine;
import com.fenrolor.cacao.device.FirmwareUpdateService;

import bluetooth.connection.BleClientManager;
import dagger.internal.Preconditions;

public final class DeviceStateMachineFactory implements javax.inject.Provider<DeviceStateMachine> {

  private final DeviceStateMachineModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<BleClientManager> sessionProvider;

  /**
   * Supplies the FirmwareUpdateService that is passed as the connection argument.
   */
  private final javax.inject.Provider<FirmwareUpdateService> connectionProvider;

  /**
   * Supplies the DeviceCommands that is passed as the link argument.
   */
  private final javax.inject.Provider<DeviceCommands> linkProvider;

  public DeviceStateMachineFactory(DeviceStateMachineModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BleClientManager> sessionProvider,
      javax.inject.Provider<FirmwareUpdateService> connectionProvider,
      javax.inject.Provider<DeviceCommands> linkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.connectionProvider = connectionProvider;
    this.linkProvider = linkProvider;
  }

  public static DeviceStateMachineFactory create(DeviceStateMachineModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BleClientManager> sessionProvider,
      javax.inject.Provider<FirmwareUpdateService> connectionProvider,
      javax.inject.Provider<DeviceCommands> linkProvider) {
    return new DeviceStateMachineFactory(module, contextProvider, sessionProvider, connectionProvider,
        linkProvider);
  }

  public static DeviceStateMachine provideDeviceStateMachine(
      DeviceStateMachineModule instance, Context context, BleClientManager session,
      FirmwareUpdateService connection, DeviceCommands link) {
    // Throws instead of returning null if the module yields no state machine.
    return Preconditions.checkNotNullFromProvides(instance.createDeviceStateMachine(context, session, connection, link));
  }

  @Override
  public DeviceStateMachine get() {
    return provideDeviceStateMachine(module, contextProvider.get(), sessionProvider.get(),
        connectionProvider.get(), linkProvider.get());
  }
}
