/*
 * Builds the presenter for editing one activity entry on a given date. It keeps six providers for
 * the context, the state store and four repositories. Each create call takes one instance from
 * each provider and passes them, with the date and id, to a new EditActivityPresenter. The
 * declared return type is AddActivityPresenter, which EditActivityPresenter must extend for this
 * to compile.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import app.state.StateStore;

import javax.inject.Provider;

import org.joda.time.LocalDate;

/**
 * Holds the edit screen's providers and resolves them only in create, so each presenter
 * gets whatever the providers return at that moment.
 */
public final class EditActivityPresenterCreator {
  private final Provider<Context> contextProvider;

  private final Provider<StateStore> stateStoreProvider;

  private final Provider<UserCustomActivityRepository> userActivityRepositoryProvider;

  private final Provider<CustomActivityRepository> customActivityRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building this creator
   * creates none of the dependencies.
   */
  public EditActivityPresenterCreator(Provider<Context> contextProvider,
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

  public AddActivityScreen.AddActivityPresenter create(LocalDate date, long activityId) {
    // The arguments follow the presenter constructor's order: date and activity id first, then
    // context, state store, and the user activity, custom activity, user and wellness
    // repositories.
    return new EditActivityScreen.EditActivityPresenter(date, activityId, contextProvider.get(), stateStoreProvider.get(),
        userActivityRepositoryProvider.get(), customActivityRepositoryProvider.get(), userRepositoryProvider.get(),
        wellnessRepositoryProvider.get());
  }
}
