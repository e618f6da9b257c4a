/*
 * Builds exercise presenters: each create call resolves every dependency provider again and passes
 * in the card data given by the caller.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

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
import com.fenrolor.cacao.util.DownloadCacheFactory;

/**
 * Holds nine providers, one for each presenter dependency other than the card data; none is
 * resolved until create runs, so the factory can exist before its dependencies are ready.
 */
public final class BreathingExercisePresenterFactory {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<DeviceConnectionPresenterFactory> connectorProvider;

  private final javax.inject.Provider<FitSubscriptionManager> fitProvider;

  private final javax.inject.Provider<UserConfigRepository> userConfigProvider;

  private final javax.inject.Provider<DownloadCacheFactory> fileCacheProvider;

  private final javax.inject.Provider<AudioPlayerConnection> audioPlayerProvider;

  private final javax.inject.Provider<MeditationRepository2> exerciseRepositoryProvider;

  private final javax.inject.Provider<LeafService> leafServiceProvider;

  private final javax.inject.Provider<WellnessRepository> wellnessProvider;

  public BreathingExercisePresenterFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DeviceConnectionPresenterFactory> connectorProvider,
      javax.inject.Provider<FitSubscriptionManager> fitProvider,
      javax.inject.Provider<UserConfigRepository> userConfigProvider,
      javax.inject.Provider<DownloadCacheFactory> fileCacheProvider,
      javax.inject.Provider<AudioPlayerConnection> audioPlayerProvider,
      javax.inject.Provider<MeditationRepository2> exerciseRepositoryProvider,
      javax.inject.Provider<LeafService> leafServiceProvider,
      javax.inject.Provider<WellnessRepository> wellnessProvider) {
    this.contextProvider = contextProvider;
    this.connectorProvider = connectorProvider;
    this.fitProvider = fitProvider;
    this.userConfigProvider = userConfigProvider;
    this.fileCacheProvider = fileCacheProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.wellnessProvider = wellnessProvider;
  }

  /**
   * Each call asks every provider again, so whether presenters share a dependency depends on that
   * provider's scope. The argument order must match the presenter constructor, where the
   * DownloadCacheFactory from fileCacheProvider becomes the presenter's audio cache.
   */
  public BreathingExercise.BreathingExercisePresenter create(Data<MeditationCard> data) {
    return new BreathingExercise.BreathingExercisePresenter(
        data,
        contextProvider.get(),
        connectorProvider.get(),
        fitProvider.get(),
        userConfigProvider.get(),
        fileCacheProvider.get(),
        audioPlayerProvider.get(),
        exerciseRepositoryProvider.get(),
        leafServiceProvider.get(),
        wellnessProvider.get());
  }
}
