/*
 * Supplies the presenter-view Link for the screen. Each get() takes a presenter and a view from
 * their providers and pairs them through the screen module's createPresenter. Whether the pair is
 * fresh each time depends on how those two providers are set up.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

import com.fenrolor.cacao.util.view.Link;

public final class MvpFactory implements javax.inject.Provider<Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView>> {
  private final DeviceSelectionScreenNew.ScreenModule screenModule;
  private final javax.inject.Provider<DeviceSelectionScreenNew.DeviceSelectionPresenter> presenterProvider;
  private final javax.inject.Provider<DeviceSelectionView> viewProvider;

  public MvpFactory(DeviceSelectionScreenNew.ScreenModule screenModule,
      javax.inject.Provider<DeviceSelectionScreenNew.DeviceSelectionPresenter> presenterProvider,
      javax.inject.Provider<DeviceSelectionView> viewProvider) {
    this.screenModule = screenModule;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView> get() {
    // The presenter is obtained before the view, and both exist before the link is built.
    return provideMvp(screenModule, presenterProvider.get(), viewProvider.get());
  }

  public static MvpFactory create(DeviceSelectionScreenNew.ScreenModule screenModule,
      javax.inject.Provider<DeviceSelectionScreenNew.DeviceSelectionPresenter> presenterProvider,
      javax.inject.Provider<DeviceSelectionView> viewProvider) {
    return new MvpFactory(screenModule, presenterProvider, viewProvider);
  }

  public static Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView> provideMvp(
      DeviceSelectionScreenNew.ScreenModule instance, DeviceSelectionScreenNew.DeviceSelectionPresenter presenter,
      DeviceSelectionView view) {
    // A null link from createPresenter is rejected here with an exception, so callers always
    // receive a non-null Link.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPresenter(presenter, view));
  }
}
