package app.meditation.di;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.meditation.meditation.manual.ManualMeditationSessionDependencies;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.fitness.FitSubscriptionManager;
import app.meditation.MeditationRepository2;
import app.state.StateStore;

import we.a_2;

/**
 * Builds ManualMeditationSessionDependencies from six sources that it holds unchanged. Each get()
 * call makes a new dependencies object.
 */
public final class ManualMeditationSessionFactory
    implements a_2<ManualMeditationSessionDependencies> {
  private final a_2<Context> contextProvider;
  private final a_2<StateStore> sessionManagerProvider;
  private final a_2<FitSubscriptionManager> meditationModelProvider;
  private final a_2<UserConfigRepository> userConfigProvider;
  private final a_2<MeditationRepository2> meditationServiceProvider;
  private final a_2<WellnessRepository> wellnessRepositoryProvider;

  /**
   * The parameter order differs from ManualMeditationFactory: FitSubscriptionManager comes before
   * UserConfigRepository. Keep this in mind when wiring both factories side by side.
   */
  public ManualMeditationSessionFactory(a_2<Context> contextProvider,
      a_2<StateStore> sessionManagerProvider,
      a_2<FitSubscriptionManager> meditationModelProvider,
      a_2<UserConfigRepository> userConfigProvider,
      a_2<MeditationRepository2> meditationServiceProvider,
      a_2<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.meditationModelProvider = meditationModelProvider;
    this.userConfigProvider = userConfigProvider;
    this.meditationServiceProvider = meditationServiceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  /**
   * Static form of the constructor, with the same parameter order.
   */
  public static ManualMeditationSessionFactory create(a_2<Context> contextProvider,
      a_2<StateStore> sessionManagerProvider,
      a_2<FitSubscriptionManager> meditationModelProvider,
      a_2<UserConfigRepository> userConfigProvider,
      a_2<MeditationRepository2> meditationServiceProvider,
      a_2<WellnessRepository> wellnessRepositoryProvider) {

    return new ManualMeditationSessionFactory(contextProvider, sessionManagerProvider,
        meditationModelProvider, userConfigProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }

  /**
   * The sources are forwarded in constructor order. Their element types all differ, so a swapped
   * pair fails to compile.
   */
  public static ManualMeditationSessionDependencies createSessionDependencies(
      a_2<Context> contextProvider,
      a_2<StateStore> sessionManagerProvider,
      a_2<FitSubscriptionManager> meditationModelProvider,
      a_2<UserConfigRepository> userConfigProvider,
      a_2<MeditationRepository2> meditationServiceProvider,
      a_2<WellnessRepository> wellnessRepositoryProvider) {

    return new ManualMeditationSessionDependencies(contextProvider, sessionManagerProvider,
        meditationModelProvider, userConfigProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }

  /**
   * The sources are passed on without calling get() on them.
   */
  @Override
  public ManualMeditationSessionDependencies get() {
    return createSessionDependencies(contextProvider, sessionManagerProvider,
        meditationModelProvider, userConfigProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }
}
