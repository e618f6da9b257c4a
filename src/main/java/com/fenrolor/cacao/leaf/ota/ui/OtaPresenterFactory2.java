package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BleLocationStatus;
import com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository;

import ota.OtaModel;

import we.a_2;

public final class OtaPresenterFactory2 {
  private final a_2<Context> contextProvider;

  private final a_2<BleLocationStatus> helperProvider;

  private final a_2<FirebaseDeviceRepository> problematicDevicesProvider;

  private final a_2<LeafService> leafServiceProvider;

  private final a_2<LeafRepository> leafRepositoryProvider;

  private final a_2<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  public OtaPresenterFactory2(a_2<Context> contextProvider,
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

  public TimeOtaScreen.TimeOtaPresenter createPresenter(OtaModel otaModel) {
    return new TimeOtaScreen.TimeOtaPresenter(otaModel, contextProvider.get(), helperProvider.get(),
        problematicDevicesProvider.get(), leafServiceProvider.get(), leafRepositoryProvider.get(), leafFwSettingsRepositoryProvider.get());
  }
}
