package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import app.state.StateStore;

import inject.InstanceProvider;

/**
 * Supplies PresenterFactory for the add screen. It hands over the same six providers as the edit
 * factory, unresolved.
 */
public final class AddActivityPresenterFactory implements InstanceProvider<PresenterFactory> {
  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<StateStore> stateStoreProvider;

  private final InstanceProvider<UserCustomActivityRepository> userActivityRepositoryProvider;

  private final InstanceProvider<CustomActivityRepository> customActivityRepositoryProvider;

  private final InstanceProvider<UserRepository> userRepositoryProvider;

  private final InstanceProvider<WellnessRepository> wellnessRepositoryProvider;

  public AddActivityPresenterFactory(InstanceProvider<Context> contextProvider,
      InstanceProvider<StateStore> stateStoreProvider,
      InstanceProvider<UserCustomActivityRepository> userActivityRepositoryProvider,
      InstanceProvider<CustomActivityRepository> customActivityRepositoryProvider,
      InstanceProvider<UserRepository> userRepositoryProvider,
      InstanceProvider<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.userActivityRepositoryProvider = userActivityRepositoryProvider;
    this.customActivityRepositoryProvider = customActivityRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  public static AddActivityPresenterFactory create(InstanceProvider<Context> contextProvider,
      InstanceProvider<StateStore> stateStoreProvider,
      InstanceProvider<UserCustomActivityRepository> userActivityRepositoryProvider,
      InstanceProvider<CustomActivityRepository> customActivityRepositoryProvider,
      InstanceProvider<UserRepository> userRepositoryProvider,
      InstanceProvider<WellnessRepository> wellnessRepositoryProvider) {
    return new AddActivityPresenterFactory(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  /**
   * The arguments follow PresenterFactory's constructor order. All six provider types differ, so a
   * swapped pair fails to compile.
   */
  public static PresenterFactory newInstance(InstanceProvider<Context> contextProvider,
      InstanceProvider<StateStore> stateStoreProvider,
      InstanceProvider<UserCustomActivityRepository> userActivityRepositoryProvider,
      InstanceProvider<CustomActivityRepository> customActivityRepositoryProvider,
      InstanceProvider<UserRepository> userRepositoryProvider,
      InstanceProvider<WellnessRepository> wellnessRepositoryProvider) {
    return new PresenterFactory(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  /**
   * Nothing is cached; every call returns a new PresenterFactory.
   */
  @Override
  public PresenterFactory get() {
    return newInstance(
        contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }
}
