/*
 * Builds the Link between the device selection presenter and its view for injection. get resolves
 * one view from viewProvider at call time. It passes the presenter Provider itself, not a
 * presenter, to the module's createPresenter, so the module decides when or whether a presenter is
 * made. The result goes through Dagger's checkNotNullFromProvides, which throws if createPresenter
 * returned null.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterBinderFactory implements Provider<Link<DeviceSelectionScreen.DeviceSelectionPresenter, DeviceSelectionView>> {
  private final DeviceSelectionScreen.DeviceSelectionModule component;
  private final Provider<DeviceSelectionScreen.DeviceSelectionPresenter> presenterProvider;
  private final Provider<DeviceSelectionView> viewProvider;

  public PresenterBinderFactory(DeviceSelectionScreen.DeviceSelectionModule component,
        Provider<DeviceSelectionScreen.DeviceSelectionPresenter> presenterProvider,
        Provider<DeviceSelectionView> viewProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<DeviceSelectionScreen.DeviceSelectionPresenter, DeviceSelectionView> get() {
    // Each get asks viewProvider again; whether that yields a new view depends on how that
    // provider is scoped.
    return providePresenter(component, presenterProvider, viewProvider.get());
  }

  public static PresenterBinderFactory create(DeviceSelectionScreen.DeviceSelectionModule component,
      Provider<DeviceSelectionScreen.DeviceSelectionPresenter> presenterProvider,
      Provider<DeviceSelectionView> viewProvider) {
    return new PresenterBinderFactory(component, presenterProvider, viewProvider);
  }

  public static Link<DeviceSelectionScreen.DeviceSelectionPresenter, DeviceSelectionView> providePresenter(
      DeviceSelectionScreen.DeviceSelectionModule component,
      Provider<DeviceSelectionScreen.DeviceSelectionPresenter> presenterProvider,
      DeviceSelectionView view) {
    return Preconditions.checkNotNullFromProvides(component.createPresenter(presenterProvider, view));
  }
}
