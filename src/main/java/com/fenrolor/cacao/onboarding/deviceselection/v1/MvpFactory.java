package com.fenrolor.cacao.onboarding.deviceselection.v1;

import com.fenrolor.cacao.util.view.Link;

/**
 * Builds the presenter–view link. Each get() asks both providers again, so instances are shared
 * only if those providers share them.
 */
public final class MvpFactory implements we.a_2<Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView>> {
  private final DeviceSelectionScreenNew.ScreenModule screenModule;
  private final we.a_2<DeviceSelectionScreenNew.DeviceSelectionPresenter> presenterProvider;
  private final we.a_2<DeviceSelectionView> viewProvider;

  public MvpFactory(DeviceSelectionScreenNew.ScreenModule screenModule,
      we.a_2<DeviceSelectionScreenNew.DeviceSelectionPresenter> presenterProvider,
      we.a_2<DeviceSelectionView> viewProvider) {
    this.screenModule = screenModule;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView> get() {
    // The presenter is obtained before the view.
    return provideMvp(screenModule, presenterProvider.get(), viewProvider.get());
  }

  public static MvpFactory create(DeviceSelectionScreenNew.ScreenModule screenModule,
      we.a_2<DeviceSelectionScreenNew.DeviceSelectionPresenter> presenterProvider,
      we.a_2<DeviceSelectionView> viewProvider) {
    return new MvpFactory(screenModule, presenterProvider, viewProvider);
  }

  public static Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView> provideMvp(
      DeviceSelectionScreenNew.ScreenModule instance, DeviceSelectionScreenNew.DeviceSelectionPresenter presenter,
      DeviceSelectionView view) {
    return dagger.internal.c_2.d(instance.createPresenter(presenter, view));
  }
}
