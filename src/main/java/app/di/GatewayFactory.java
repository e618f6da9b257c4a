/*
 * Provides the StateStore made by AppModule.provideGateway, which passes the module's stored State
 * to a StateStoreFactory. Each get() fetches the factory from its provider and calls create again.
 * If one shared store is needed, wrap this provider in a cache such as DoubleCheck.
 */
package app.di;

import app.state.StateStore;
import app.state.StateStoreFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayFactory implements Provider<StateStore> {
  private final AppModule module;

  private final Provider<StateStoreFactory> stateStoreFactoryProvider;

  public GatewayFactory(AppModule module, Provider<StateStoreFactory> stateStoreFactoryProvider) {

    this.module = module;
    this.stateStoreFactoryProvider = stateStoreFactoryProvider;
  }

  public static GatewayFactory create(AppModule module, Provider<StateStoreFactory> stateStoreFactoryProvider) {
    return new GatewayFactory(module, stateStoreFactoryProvider);
  }

  public static StateStore provideGateway(AppModule instance, StateStoreFactory stateStoreFactory) {
    // A null store throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGateway(stateStoreFactory));
  }

  @Override 
  public StateStore get() {
    return provideGateway(module, stateStoreFactoryProvider.get());
  }
}
