/*
 * Provides the screen's view by asking the screen module to inflate its layout with the context
 * from contextProvider; each get() inflates a new view.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

import android.content.Context;

public final class ViewFactory implements javax.inject.Provider<DeviceSelectionView> {
  private final DeviceSelectionScreenNew.ScreenModule screenModule;
  private final javax.inject.Provider<Context> contextProvider;

  public ViewFactory(DeviceSelectionScreenNew.ScreenModule screenModule, javax.inject.Provider<Context> contextProvider) {
    this.screenModule = screenModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceSelectionView get() {
    return provideView(screenModule, contextProvider.get());
  }

  public static ViewFactory create(DeviceSelectionScreenNew.ScreenModule screenModule, javax.inject.Provider<Context> contextProvider) {
    return new ViewFactory(screenModule, contextProvider);
  }

  public static DeviceSelectionView provideView(DeviceSelectionScreenNew.ScreenModule instance, Context context) {
    // A null view from createView is rejected here with an exception, so the result is never null.
    // A layout whose root is not a DeviceSelectionView fails earlier, at the cast.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createView(context));
  }
}
