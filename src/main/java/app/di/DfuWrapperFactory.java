/*
 * Provides a DfuWrapper by fetching a Context and a BleClientManager from their providers and
 * passing both to DfuModule.provideDfuWrapper. Both providers are called on every get(), context
 * first and then manager. Whether several wrappers share one manager therefore depends on how the
 * manager provider is scoped.
 */
package app.di;

import android.content.Context;

import bluetooth.connection.BleClientManager;

import com.fenrolor.cacao.device.ota.DfuWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DfuWrapperFactory implements Provider<DfuWrapper> {
  private final DfuModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BleClientManager> bleClientManagerProvider;

  public DfuWrapperFactory(DfuModule module, Provider<Context> contextProvider, Provider<BleClientManager> bleClientManagerProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.bleClientManagerProvider = bleClientManagerProvider;
  }

  public static DfuWrapperFactory create(DfuModule module, Provider<Context> contextProvider, Provider<BleClientManager> bleClientManagerProvider) {
    return new DfuWrapperFactory(module, contextProvider, bleClientManagerProvider);
  }

  public static DfuWrapper provideDfuWrapper(DfuModule instance, Context context, BleClientManager manager) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDfuWrapper(context, manager));
  }

  @Override 
  public DfuWrapper get() {
    return provideDfuWrapper(module, contextProvider.get(), bleClientManagerProvider.get());
  }
}
