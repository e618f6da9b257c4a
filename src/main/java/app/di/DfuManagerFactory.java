/*
 * Provides a BleClientManager by passing the Context from its provider to
 * DfuModule.provideDfuManager on every get(). The module sets the manager's log level before it
 * creates the instance, so each call also resets that log level.
 */
package app.di;

import android.content.Context;

import bluetooth.connection.BleClientManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DfuManagerFactory implements Provider<BleClientManager> {
  private final DfuModule module;

  private final Provider<Context> contextProvider;

  public DfuManagerFactory(DfuModule module, Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DfuManagerFactory create(DfuModule module, Provider<Context> contextProvider) {
    return new DfuManagerFactory(module, contextProvider);
  }

  public static BleClientManager provideDfuManager(DfuModule instance, Context context) {
    // A null manager from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDfuManager(context));
  }

  @Override 
  public BleClientManager get() {
    return provideDfuManager(module, contextProvider.get());
  }
}
