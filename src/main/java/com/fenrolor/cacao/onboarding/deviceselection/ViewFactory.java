/*
 * Supplies the device selection view for injection by passing a Context, fetched from its provider
 * on each get call, to the module's createView. The result goes through Dagger's
 * checkNotNullFromProvides, so a null from createView fails here with an exception instead of
 * reaching the code that receives the view.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewFactory implements Provider<DeviceSelectionView> {
  private final DeviceSelectionScreen.DeviceSelectionModule component;
  private final Provider<Context> contextProvider;

  public ViewFactory(DeviceSelectionScreen.DeviceSelectionModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceSelectionView get() {
    return provideView(component, contextProvider.get());
  }

  public static ViewFactory create(DeviceSelectionScreen.DeviceSelectionModule component,
      Provider<Context> contextProvider) {
    return new ViewFactory(component, contextProvider);
  }

  public static DeviceSelectionView provideView(DeviceSelectionScreen.DeviceSelectionModule component,
      Context context) {
    return Preconditions.checkNotNullFromProvides(component.createView(context));
  }
}
