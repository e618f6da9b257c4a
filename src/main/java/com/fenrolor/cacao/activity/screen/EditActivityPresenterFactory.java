package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import app.state.StateStore;

import inject.InstanceProvider;

/**
 * Supplies EditActivityPresenterCreator. It hands over the six providers themselves, so no
 * dependency is resolved here.
 */
public final class EditActivityPresenterFactory implements InstanceProvider<EditActivityPresenterCreator> {
  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<StateStore> stateStoreProvider;

  private final InstanceProvider<UserCustomActivityRepository> userActivityRepositoryProvider;

  private final InstanceProvider<CustomActivityRepository> customActivityRepositoryProvider;

  private final InstanceProvider<UserRepository> userRepositoryProvider;

  private final InstanceProvider<WellnessRepository> wellnessRepositoryProvider;

  public EditActivityPresenterFactory(InstanceProvider<Context> contextProvider,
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

  public static EditActivityPresenterFactory create(InstanceProvider<Context> contextProvider,
      InstanceProvider<StateStore> stateStoreProvider,
      InstanceProvider<UserCustomActivityRepository> userActivityRepositoryProvider,
      InstanceProvider<CustomActivityRepository> customActivityRepositoryProvider,
      InstanceProvider<UserRepository> userRepositoryProvider,
      InstanceProvider<WellnessRepository> wellnessRepositoryProvider) {
    return new EditActivityPresenterFactory(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  /**
   * The arguments follow EditActivityPresenterCreator's constructor order. All six provider types
   * differ, so a swapped pair fails to compile.
   */
  public static EditActivityPresenterCreator newInstance(InstanceProvider<Context> contextProvider,
      InstanceProvider<StateStore> stateStoreProvider,
      InstanceProvider<UserCustomActivityRepository> userActivityRepositoryProvider,
      InstanceProvider<CustomActivityRepository> customActivityRepositoryProvider,
      InstanceProvider<UserRepository> userRepositoryProvider,
      InstanceProvider<WellnessRepository> wellnessRepositoryProvider) {
    return new EditActivityPresenterCreator(contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }

  /**
   * Nothing is cached; every call returns a new creator that shares the same providers.
   */
  @Override
  public EditActivityPresenterCreator get() {
    return newInstance(
        contextProvider, stateStoreProvider, userActivityRepositoryProvider, customActivityRepositoryProvider, userRepositoryProvider, wellnessRepositoryProvider);
  }
}
