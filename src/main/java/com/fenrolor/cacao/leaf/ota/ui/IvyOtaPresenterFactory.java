package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import melrarix.LeafInitializer;
import ota.OtaModel;

/**
 * Every provider is read again at each createPresenter call.
 */
public final class IvyOtaPresenterFactory {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<BluetoothPermissionManager> statusProvider;

  private final we.a_2<LeafService> leafServiceProvider;

  private final we.a_2<LeafRepository> leafRepositoryProvider;

  private final we.a_2<LeafFwSettingsRepository> fwSettingsRepositoryProvider;

  private final we.a_2<LeafInitializer> problematicDeviceCheckerProvider;

  public IvyOtaPresenterFactory(we.a_2<Context> contextProvider,
      we.a_2<BluetoothPermissionManager> statusProvider,
      we.a_2<LeafService> leafServiceProvider,
      we.a_2<LeafRepository> leafRepositoryProvider,
      we.a_2<LeafFwSettingsRepository> fwSettingsRepositoryProvider,
      we.a_2<LeafInitializer> problematicDeviceCheckerProvider) {
    this.contextProvider = contextProvider;
    this.statusProvider = statusProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.fwSettingsRepositoryProvider = fwSettingsRepositoryProvider;
    this.problematicDeviceCheckerProvider = problematicDeviceCheckerProvider;
  }

  /**
   * The argument order must match IvyOtaPresenter's constructor: model, context, permission
   * manager, leaf service, both repositories, then the LeafInitializer.
   */
  public IvyOtaScreen.IvyOtaPresenter createPresenter(OtaModel otaModel) {
    return new IvyOtaScreen.IvyOtaPresenter(otaModel, contextProvider.get(), statusProvider.get(), leafServiceProvider.get(), leafRepositoryProvider.get(), fwSettingsRepositoryProvider.get(), problematicDeviceCheckerProvider.get());
  }
}
