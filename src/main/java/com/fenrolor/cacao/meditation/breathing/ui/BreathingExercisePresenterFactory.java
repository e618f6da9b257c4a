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
 * The caller passes the screen data, and every other dependency comes from a provider.
 */
public final class BreathingExercisePresenterFactory {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<DeviceConnectionPresenterFactory> connectorProvider;

  private final we.a_2<FitSubscriptionManager> fitProvider;

  private final we.a_2<UserConfigRepository> userConfigProvider;

  private final we.a_2<DownloadCacheFactory> fileCacheProvider;

  private final we.a_2<AudioPlayerConnection> audioPlayerProvider;

  private final we.a_2<MeditationRepository2> exerciseRepositoryProvider;

  private final we.a_2<LeafService> leafServiceProvider;

  private final we.a_2<WellnessRepository> wellnessProvider;

  public BreathingExercisePresenterFactory(
      we.a_2<Context> contextProvider,
      we.a_2<DeviceConnectionPresenterFactory> connectorProvider,
      we.a_2<FitSubscriptionManager> fitProvider,
      we.a_2<UserConfigRepository> userConfigProvider,
      we.a_2<DownloadCacheFactory> fileCacheProvider,
      we.a_2<AudioPlayerConnection> audioPlayerProvider,
      we.a_2<MeditationRepository2> exerciseRepositoryProvider,
      we.a_2<LeafService> leafServiceProvider,
      we.a_2<WellnessRepository> wellnessProvider) {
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
   * Each call resolves all nine providers again and builds a new presenter. The supplied context
   * must be a FragmentActivity for the device connection. Construction also reads external storage
   * and tracks a screen view.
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
