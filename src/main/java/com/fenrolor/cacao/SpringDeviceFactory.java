/*
 * Dagger-style provider that builds a SpringDeviceImporter from a SpringService. On every get() it
 * asks the service provider again and calls the module's createSpringConnectedDeviceService, and
 * checkNotNullFromProvides throws if the module returns null. Its output type is the one that
 * DeviceLinkFactory consumes.
 */
package com.fenrolor.cacao;

import com.fenrolor.cacao.device.SpringDeviceImporter;
import com.fenrolor.cacao.spring.model.SpringService;

import dagger.internal.Preconditions;

public final class SpringDeviceFactory implements javax.inject.Provider<SpringDeviceImporter> {

  private final DeviceStateMachineModule module;

  private final javax.inject.Provider<SpringService> springServiceProvider;

  public SpringDeviceFactory(DeviceStateMachineModule module,
      javax.inject.Provider<SpringService> springServiceProvider) {
    this.module = module;
    this.springServiceProvider = springServiceProvider;
  }

  public static SpringDeviceFactory create(DeviceStateMachineModule module,
      javax.inject.Provider<SpringService> springServiceProvider) {
    return new SpringDeviceFactory(module, springServiceProvider);
  }

  public static SpringDeviceImporter provideDeviceApi(DeviceStateMachineModule instance,
      SpringService springService) {
    return Preconditions.checkNotNullFromProvides(instance.createSpringConnectedDeviceService(springService));
  }

  @Override
  public SpringDeviceImporter get() {
    // Resolves the SpringService only at this point, not at construction.
    return provideDeviceApi(module, springServiceProvider.get());
  }
}
