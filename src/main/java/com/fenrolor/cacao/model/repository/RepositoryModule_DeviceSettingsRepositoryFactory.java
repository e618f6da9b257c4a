/*
 * Supplies a DeviceSyncSettingsRepository, not a type named DeviceSettings, by passing the current
 * uidObservable to RepositoryModule.deviceSettingsRepository and checking the result is not null.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.DeviceSyncSettingsRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_DeviceSettingsRepositoryFactory implements Provider<DeviceSyncSettingsRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_DeviceSettingsRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public DeviceSyncSettingsRepository get() {
    // Asks uidObservableProvider first and then the module, once per call, and keeps nothing
    // afterwards.
    return deviceSettingsRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_DeviceSettingsRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    // Stores the arguments exactly as given; a null provider fails only on get().
    return new RepositoryModule_DeviceSettingsRepositoryFactory(module, uidObservableProvider);
  }

  public static DeviceSyncSettingsRepository deviceSettingsRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // If the module method returns null, NullPointerException is thrown here.
    return Preconditions.checkNotNull(instance.deviceSettingsRepository(uidObservable));
  }
}
