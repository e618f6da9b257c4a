/*
 * Hands out EditActivityPresenterCreator objects through the javax.inject Provider interface. The
 * six providers stored at construction are forwarded unresolved, so the context, state store and
 * repositories are fetched only when the creator itself needs them. The constructor and create are
 * two ways to build the same factory, and get delegates to the static newInstance.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import app.state.StateStore;

import javax.inject.Provider;
public final class EditActivityPresenterFactory implements Provider<EditActivityPresenterCreator> {
  private final Provider<Context> contextProvider;

  private final Provider<StateStore> stateStoreProvider;

  private final Provider<UserCustomActivityRepository> userActivityRepositoryProvider;

  private final Provider<CustomActivityRepository> customActivityRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  public EditActivityPresenterFactory(Provider<Context> contextProvider,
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

  public static EditActivityPresenterFactory create(Provider<Context> contextProvider,
      Provider<StateStore> stateStoreProvider,
      Provider<UserCustomActivityRepository> userActivityRepositoryProvider,
      Provider<CustomActivityRepository> customActivityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new EditActivityPresenterFactory(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  /**
   * Static, so an EditActivityPresenterCreator can be built from providers without this wrapper.
   * It passes them in the order the creator's constructor takes them and calls none of them.
   */
  public static EditActivityPresenterCreator newInstance(Provider<Context> contextProvider,
      Provider<StateStore> stateStoreProvider,
      Provider<UserCustomActivityRepository> userActivityRepositoryProvider,
      Provider<CustomActivityRepository> customActivityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new EditActivityPresenterCreator(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  @Override
  public EditActivityPresenterCreator get() {
    // No instance is cached, so each call builds a new creator that shares the same six providers
    // with every creator made before it.
    return newInstance(
        contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }
}
