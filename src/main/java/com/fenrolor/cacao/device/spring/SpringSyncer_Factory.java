/*
 * Supplies SpringSyncer objects for dependency injection: callers build the factory through create
 * with a BleClientManager provider and a DeviceStateMachine provider, then get takes one value
 * from each and hands them to newInstance, which calls the SpringSyncer constructor.
 */
package com.fenrolor.cacao.device.spring;

import bluetooth.connection.BleClientManager;

import com.fenrolor.cacao.device.DeviceStateMachine;

/**
 * Each get() builds a new SpringSyncer from the providers' current values; nothing is cached here.
 */
public final class SpringSyncer_Factory implements javax.inject.Provider<SpringSyncer> {
  private final javax.inject.Provider<BleClientManager> rxBluetoothProvider;

  private final javax.inject.Provider<DeviceStateMachine> deviceStateMachineProvider;

  public SpringSyncer_Factory(javax.inject.Provider<BleClientManager> rxBluetoothProvider,
      javax.inject.Provider<DeviceStateMachine> deviceStateMachineProvider) {
    this.rxBluetoothProvider = rxBluetoothProvider;
    this.deviceStateMachineProvider = deviceStateMachineProvider;
  }

  @Override
  public SpringSyncer get() {
    return newInstance(rxBluetoothProvider.get(), deviceStateMachineProvider.get());
  }

  public static SpringSyncer_Factory create(javax.inject.Provider<BleClientManager> rxBluetoothProvider,
      javax.inject.Provider<DeviceStateMachine> deviceStateMachineProvider) {
    return new SpringSyncer_Factory(rxBluetoothProvider, deviceStateMachineProvider);
  }

  /**
   * Builds a SpringSyncer directly from values already in hand; get goes through it too, so any
   * change to the constructor's parameters has to be made here and in get.
   */
  public static SpringSyncer newInstance(BleClientManager rxBluetooth, DeviceStateMachine deviceStateMachine) {
    return new SpringSyncer(rxBluetooth, deviceStateMachine);
  }
}
