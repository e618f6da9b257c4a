/*
 * Hands out PresenterFactory objects to the dependency graph through the javax.inject Provider
 * interface. The six providers given to the constructor are kept as they are and passed on
 * unresolved to each PresenterFactory it builds. The context, state store and repositories are
 * therefore never fetched here; that happens only when the PresenterFactory asks its providers for
 * them. The constructor and create build the same factory, and get delegates to the static
 * newInstance.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import app.state.StateStore;

import javax.inject.Provider;
public final class AddActivityPresenterFactory implements Provider<PresenterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<StateStore> stateStoreProvider;

  private final Provider<UserCustomActivityRepository> userActivityRepositoryProvider;

  private final Provider<CustomActivityRepository> customActivityRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  public AddActivityPresenterFactory(Provider<Context> contextProvider,
      Provider<StateStore> stateStoreProvider,
      Provider<UserCustomActivityRepository> userActivityRepositoryProvider,
      Provider<CustomActivityRepository> customActivityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.userActivityRepositoryProvider = userActivityRepositoryProvider;
    this.customActivityRepositoryProvider = customActivityRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  public static AddActivityPresenterFactory create(Provider<Context> contextProvider,
      Provider<StateStore> stateStoreProvider,
      Provider<UserCustomActivityRepository> userActivityRepositoryProvider,
      Provider<CustomActivityRepository> customActivityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new AddActivityPresenterFactory(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  /**
   * Static, so a PresenterFactory can be built without this wrapper. It forwards the six providers
   * in the order the PresenterFactory constructor takes them, and none of them is called here.
   */
  public static PresenterFactory newInstance(Provider<Context> contextProvider,
      Provider<StateStore> stateStoreProvider,
      Provider<UserCustomActivityRepository> userActivityRepositoryProvider,
      Provider<CustomActivityRepository> customActivityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new PresenterFactory(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  @Override
  public PresenterFactory get() {
    // Nothing is cached, so each call yields a distinct PresenterFactory, even though all of them
    // share the same six provider objects.
    return newInstance(
        contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }
}
