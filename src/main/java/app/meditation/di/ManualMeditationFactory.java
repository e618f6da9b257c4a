package app.meditation.di;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationPresenterDependencies;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.fitness.FitSubscriptionManager;
import app.meditation.MeditationRepository2;
import app.state.StateStore;

import we.a_2;

/**
 * Builds AddManualMeditationPresenterDependencies from six sources that it holds unchanged. Each
 * get() call makes a new dependencies object.
 */
public final class ManualMeditationFactory implements a_2<AddManualMeditationPresenterDependencies> {
  private final a_2<Context> contextProvider;
  private final a_2<StateStore> sessionManagerProvider;
  private final a_2<UserConfigRepository> userConfigProvider;
  private final a_2<FitSubscriptionManager> meditationModelProvider;
  private final a_2<MeditationRepository2> meditationServiceProvider;
  private final a_2<WellnessRepository> wellnessRepositoryProvider;

  public ManualMeditationFactory(a_2<Context> contextProvider,
      a_2<StateStore> sessionManagerProvider,
      a_2<UserConfigRepository> userConfigProvider,
      a_2<FitSubscriptionManager> meditationModelProvider,
      a_2<MeditationRepository2> meditationServiceProvider,
      a_2<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userConfigProvider = userConfigProvider;
    this.meditationModelProvider = meditationModelProvider;
    this.meditationServiceProvider = meditationServiceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  /**
   * Static form of the constructor, with the same parameters in the same order.
   */
  public static ManualMeditationFactory create(a_2<Context> contextProvider,
      a_2<StateStore> sessionManagerProvider,
      a_2<UserConfigRepository> userConfigProvider,
      a_2<FitSubscriptionManager> meditationModelProvider,
      a_2<MeditationRepository2> meditationServiceProvider,
      a_2<WellnessRepository> wellnessRepositoryProvider) {

    return new ManualMeditationFactory(contextProvider, sessionManagerProvider, userConfigProvider,
        meditationModelProvider, meditationServiceProvider, wellnessRepositoryProvider);
  }

  /**
   * The sources are handed to the dependencies constructor as they are. Each one has a different
   * element type, so swapping two arguments fails to compile instead of wiring the wrong object.
   */
  public static AddManualMeditationPresenterDependencies createPresenterDependencies(
      a_2<Context> contextProvider,
      a_2<StateStore> sessionManagerProvider,
      a_2<UserConfigRepository> userConfigProvider,
      a_2<FitSubscriptionManager> meditationModelProvider,
      a_2<MeditationRepository2> meditationServiceProvider,
      a_2<WellnessRepository> wellnessRepositoryProvider) {

    return new AddManualMeditationPresenterDependencies(contextProvider, sessionManagerProvider,
        userConfigProvider, meditationModelProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }

  /**
   * get() is never called on any source here. The sources are passed on unresolved.
   */
  @Override
  public AddManualMeditationPresenterDependencies get() {
    return createPresenterDependencies(contextProvider, sessionManagerProvider, userConfigProvider,
        meditationModelProvider, meditationServiceProvider, wellnessRepositoryProvider);
  }
}
