/*
 * Supplies BreathingExercisePresenterFactory instances for dependency injection. It holds nine
 * providers and passes the providers themselves, not values taken from them, into the presenter
 * factory, so each dependency is resolved only when that factory asks for it. get builds a new
 * presenter factory on every call from the same providers.
 */
package di.factory;

import android.content.Context;

import app.audio.AudioPlayerConnection;
import app.fitness.FitSubscriptionManager;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.meditation.MeditationRepository2;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercisePresenterFactory;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.util.DownloadCacheFactory;

import javax.inject.Provider;

public final class MeditationBreathingFactory implements Provider<BreathingExercisePresenterFactory> {
  /**
   * Field names do not match the types they supply; for example breathingProvider yields
   * AudioPlayerConnection and sleepProvider yields MeditationRepository2. Go by the declared types
   * when wiring.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceConnectionPresenterFactory> dataProvider;

  private final Provider<FitSubscriptionManager> managerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<DownloadCacheFactory> utilityProvider;

  private final Provider<AudioPlayerConnection> breathingProvider;

  private final Provider<MeditationRepository2> sleepProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved here.
   */
  public MeditationBreathingFactory(Provider<Context> contextProvider,
      Provider<DeviceConnectionPresenterFactory> dataProvider,
      Provider<FitSubscriptionManager> managerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<DownloadCacheFactory> utilityProvider,
      Provider<AudioPlayerConnection> breathingProvider,
      Provider<MeditationRepository2> sleepProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.managerProvider = managerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.utilityProvider = utilityProvider;
    this.breathingProvider = breathingProvider;
    this.sleepProvider = sleepProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same nine providers in the same order.
   */
  public static MeditationBreathingFactory create(Provider<Context> contextProvider,
      Provider<DeviceConnectionPresenterFactory> dataProvider,
      Provider<FitSubscriptionManager> managerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<DownloadCacheFactory> utilityProvider,
      Provider<AudioPlayerConnection> breathingProvider,
      Provider<MeditationRepository2> sleepProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new MeditationBreathingFactory(contextProvider, dataProvider, managerProvider, userConfigRepositoryProvider, utilityProvider, breathingProvider, sleepProvider, leafServiceProvider, wellnessRepositoryProvider);
  }

  /**
   * All nine providers are passed positionally and unresolved, so this order must match the
   * presenter factory's constructor.
   */
  public static BreathingExercisePresenterFactory newInstance(
      Provider<Context> contextProvider,
      Provider<DeviceConnectionPresenterFactory> dataProvider,
      Provider<FitSubscriptionManager> managerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<DownloadCacheFactory> utilityProvider,
      Provider<AudioPlayerConnection> breathingProvider,
      Provider<MeditationRepository2> sleepProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new BreathingExercisePresenterFactory(contextProvider, dataProvider, managerProvider, userConfigRepositoryProvider, utilityProvider, breathingProvider, sleepProvider, leafServiceProvider, wellnessRepositoryProvider);
  }

  @Override
  public BreathingExercisePresenterFactory get() {
    // Returns a new presenter factory on each call; nothing is cached.
    return newInstance(contextProvider, dataProvider, managerProvider, userConfigRepositoryProvider, utilityProvider, breathingProvider, sleepProvider, leafServiceProvider, wellnessRepositoryProvider);
  }
}
