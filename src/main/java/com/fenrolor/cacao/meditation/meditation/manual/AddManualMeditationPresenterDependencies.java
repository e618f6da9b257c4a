/*
 * Holds providers for everything the presenter needs apart from the card data, so a presenter can
 * be built once that data is known. createPresenter pulls one instance from each provider at call
 * time, in constructor order, and passes the card data through unchanged. The presenter uses the
 * StateStore only to read the selected day once, in its constructor.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.fitness.FitSubscriptionManager;
import app.meditation.MeditationRepository2;
import app.state.StateStore;

public final class AddManualMeditationPresenterDependencies {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<StateStore> userProvider;

  private final javax.inject.Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final javax.inject.Provider<FitSubscriptionManager> googleFitProvider;

  private final javax.inject.Provider<MeditationRepository2> dataSourceProvider;

  private final javax.inject.Provider<WellnessRepository> wellnessRepositoryProvider;

  public AddManualMeditationPresenterDependencies(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<StateStore> userProvider, javax.inject.Provider<UserConfigRepository> userConfigRepositoryProvider, javax.inject.Provider<FitSubscriptionManager> googleFitProvider, javax.inject.Provider<MeditationRepository2> dataSourceProvider, javax.inject.Provider<WellnessRepository> wellnessRepositoryProvider) {  
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.googleFitProvider = googleFitProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  /**
   * Every provider is asked again on each call, so whether separate presenters share instances
   * depends on how those providers are scoped. The data argument is not checked here.
   */
  public AddManualMeditationScreen.AddEditManualMeditationPresenter createPresenter(Data<MeditationCard> data) {
    return new AddManualMeditationScreen.AddEditManualMeditationPresenter(data, contextProvider.get(), userProvider.get(), userConfigRepositoryProvider.get(), googleFitProvider.get(), dataSourceProvider.get(), wellnessRepositoryProvider.get());
  }
}
