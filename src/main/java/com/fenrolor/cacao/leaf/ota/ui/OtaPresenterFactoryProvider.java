package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BleLocationStatus;
import com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository;

import we.a_2;

public final class OtaPresenterFactoryProvider implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<BleLocationStatus> helperProvider;

  private final a_2<FirebaseDeviceRepository> problematicDevicesProvider;

  private final a_2<LeafService> leafServiceProvider;

  private final a_2<LeafRepository> leafRepositoryProvider;

  private final a_2<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  public OtaPresenterFactoryProvider(a_2<Context> contextProvider,
      a_2<BleLocationStatus> helperProvider,
      a_2<FirebaseDeviceRepository> problematicDevicesProvider,
      a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider,
      a_2<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.problematicDevicesProvider = problematicDevicesProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafFwSettingsRepositoryProvider = leafFwSettingsRepositoryProvider;
  }

  @Override
  public OtaPresenterFactory2 get() {
    return newPresenterFactory(contextProvider, helperProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }

  public static OtaPresenterFactoryProvider create(a_2<Context> contextProvider,
      a_2<BleLocationStatus> helperProvider,
      a_2<FirebaseDeviceRepository> problematicDevicesProvider,
      a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider,
      a_2<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    return new OtaPresenterFactoryProvider(contextProvider, helperProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }

  public static OtaPresenterFactory2 newPresenterFactory(a_2<Context> contextProvider,
      a_2<BleLocationStatus> helperProvider,
      a_2<FirebaseDeviceRepository> problematicDevicesProvider,
      a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider,
      a_2<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    return new OtaPresenterFactory2(contextProvider, helperProvider, problematicDevicesProvider, leafServiceProvider, leafRepositoryProvider, leafFwSettingsRepositoryProvider);
  }
}
