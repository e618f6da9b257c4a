/*
 * Supplies MeditationPresenterFactory instances to dependency injection. create() stores ten
 * dependency providers, and each get() passes those same providers, without calling any of them,
 * through newInstance to the MeditationPresenterFactory constructor. Which Context, repository or
 * service instance the factory ends up with is therefore decided only when
 * MeditationPresenterFactory itself resolves them. The ten arguments keep one order in the
 * constructor, create and newInstance, and that order is the one the MeditationPresenterFactory
 * constructor takes.
 */
package com.fenrolor.cacao.meditation.meditation;

import android.content.Context;

import app.audio.AudioPlayerConnection;
import app.fitness.FitSubscriptionManager;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.meditation.MeditationRepository2;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;
import com.fenrolor.cacao.util.DownloadCacheFactory;

import javax.inject.Provider;

/**
 * Hands out a new MeditationPresenterFactory on every get(), holding the providers, not their
 * values.
 */
public final class MeditationPresenterFactory_Factory implements Provider<MeditationPresenterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceConnectionPresenterFactory> deviceConnectorProvider;

  private final Provider<FitSubscriptionManager> googleFitProvider;

  private final Provider<LeafEnergyCalculator> energyCalculatorProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<DownloadCacheFactory> fileCacheProvider;

  private final Provider<MeditationRepository2> meditationStoreProvider;

  private final Provider<AudioPlayerConnection> playerProvider;

  private final Provider<LeafService> leafServiceProvider;

  /**
   * The last of the ten; adding a dependency means extending the constructor, create, newInstance
   * and get at the same position.
   */
  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  /**
   * Only stores the references; no provider is called or checked here.
   */
  public MeditationPresenterFactory_Factory(Provider<Context> contextProvider,
      Provider<DeviceConnectionPresenterFactory> deviceConnectorProvider,
      Provider<FitSubscriptionManager> googleFitProvider,
      Provider<LeafEnergyCalculator> energyCalculatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<DownloadCacheFactory> fileCacheProvider,
      Provider<MeditationRepository2> meditationStoreProvider,
      Provider<AudioPlayerConnection> playerProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    // Assignment order has no effect; only the argument order passed on to newInstance has to
    // match.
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
   * Each call builds a separate MeditationPresenterFactory, but all of them share the ten provider
   * objects held here, so any scoping those providers have is shared as well.
   */
  @Override
  public MeditationPresenterFactory get() {
    return newInstance(contextProvider, deviceConnectorProvider, googleFitProvider, energyCalculatorProvider, userConfigRepositoryProvider, fileCacheProvider, meditationStoreProvider, playerProvider, leafServiceProvider, wellnessRepositoryProvider);
  }

  /**
   * Static entry point for the injection graph; it does the same as the constructor and, like it,
   * calls none of the providers.
   */
  public static MeditationPresenterFactory_Factory create(Provider<Context> contextProvider,
      Provider<DeviceConnectionPresenterFactory> deviceConnectorProvider,
      Provider<FitSubscriptionManager> googleFitProvider,
      Provider<LeafEnergyCalculator> energyCalculatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<DownloadCacheFactory> fileCacheProvider,
      Provider<MeditationRepository2> meditationStoreProvider,
      Provider<AudioPlayerConnection> playerProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new MeditationPresenterFactory_Factory(contextProvider, deviceConnectorProvider, googleFitProvider, energyCalculatorProvider, userConfigRepositoryProvider, fileCacheProvider, meditationStoreProvider, playerProvider, leafServiceProvider, wellnessRepositoryProvider);
  }

  /**
   * Static so a caller that already holds the providers can build a MeditationPresenterFactory
   * without building this class first; get() also goes through it, so a change to how the factory
   * is constructed belongs here.
   */
  public static MeditationPresenterFactory newInstance(Provider<Context> contextProvider,
      Provider<DeviceConnectionPresenterFactory> deviceConnectorProvider,
      Provider<FitSubscriptionManager> googleFitProvider,
      Provider<LeafEnergyCalculator> energyCalculatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<DownloadCacheFactory> fileCacheProvider,
      Provider<MeditationRepository2> meditationStoreProvider,
      Provider<AudioPlayerConnection> playerProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    // Passes the providers themselves, not the results of their get(), in the same positional
    // order as the parameters.
    return new MeditationPresenterFactory(contextProvider, deviceConnectorProvider, googleFitProvider, energyCalculatorProvider, userConfigRepositoryProvider, fileCacheProvider, meditationStoreProvider, playerProvider, leafServiceProvider, wellnessRepositoryProvider);
  }
}
