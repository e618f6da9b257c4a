/*
 * Builds a meditation exercise presenter for a given card by pulling each dependency from its own
 * provider at the moment a presenter is requested. The module's createMvp calls newPresenter with
 * the screen's card data, and the result is then linked to the view. The providers are held but
 * never called until newPresenter runs, so constructing this factory does not create any
 * dependency.
 */
package com.fenrolor.cacao.meditation.meditation;

import android.content.Context;

import app.audio.AudioPlayerConnection;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.fitness.FitSubscriptionManager;
import app.meditation.MeditationRepository2;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;
import com.fenrolor.cacao.util.DownloadCacheFactory;

import javax.inject.Provider;

public final class MeditationPresenterFactory {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceConnectionPresenterFactory>
      deviceConnectorProvider;

  private final Provider<FitSubscriptionManager> googleFitProvider;

  private final Provider<LeafEnergyCalculator> energyCalculatorProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<DownloadCacheFactory> fileCacheProvider;

  private final Provider<MeditationRepository2> meditationStoreProvider;

  private final Provider<AudioPlayerConnection> playerProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  public MeditationPresenterFactory(
      Provider<Context> contextProvider,
      Provider<DeviceConnectionPresenterFactory> deviceConnectorProvider,
      Provider<FitSubscriptionManager> googleFitProvider,
      Provider<LeafEnergyCalculator> energyCalculatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<DownloadCacheFactory> fileCacheProvider,
      Provider<MeditationRepository2> meditationStoreProvider,
      Provider<AudioPlayerConnection> playerProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.deviceConnectorProvider = deviceConnectorProvider;
    this.googleFitProvider = googleFitProvider;
    this.energyCalculatorProvider = energyCalculatorProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.fileCacheProvider = fileCacheProvider;
    this.meditationStoreProvider = meditationStoreProvider;
    this.playerProvider = playerProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  /**
   * Every provider is queried at call time, so whether two presenters share an instance depends on
   * how each provider is scoped. The argument order must match the presenter constructor: the
   * cache provider supplies a DownloadCacheFactory, which the presenter roots at the external
   * files directory, and the player provider supplies an AudioPlayerConnection that the presenter
   * observes.
   */
  public MeditationExerciseScreen.MeditationExercisePresenter newPresenter(Data<MeditationCard> meditation) {
    return new MeditationExerciseScreen.MeditationExercisePresenter(meditation, contextProvider.get(),
        deviceConnectorProvider.get(), googleFitProvider.get(),
        energyCalculatorProvider.get(), userConfigRepositoryProvider.get(),
        fileCacheProvider.get(), meditationStoreProvider.get(),
        playerProvider.get(), leafServiceProvider.get(),
        wellnessRepositoryProvider.get());
  }
}
