/*
 * Supplies ManualMeditationSessionDependencies objects by passing six providers directly to that
 * object's constructor. No provider is resolved here, so the values are read only when the
 * receiving object calls get on them. A factory instance keeps the providers from create or the
 * constructor and builds a new dependencies object on every get. The static
 * createSessionDependencies does the same from providers given by the caller.
 */
package app.meditation.di;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.meditation.meditation.manual.ManualMeditationSessionDependencies;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.fitness.FitSubscriptionManager;
import app.meditation.MeditationRepository2;
import app.state.StateStore;

import javax.inject.Provider;

public final class ManualMeditationSessionFactory
    implements Provider<ManualMeditationSessionDependencies> {
  private final Provider<Context> contextProvider;
  private final Provider<StateStore> sessionManagerProvider;
  private final Provider<FitSubscriptionManager> meditationModelProvider;
  private final Provider<UserConfigRepository> userConfigProvider;
  private final Provider<MeditationRepository2> meditationServiceProvider;
  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  /**
   * Parameter order here puts the FitSubscriptionManager provider before the user config provider.
   * That order is kept through create, createSessionDependencies and the dependencies constructor.
   */
  public ManualMeditationSessionFactory(Provider<Context> contextProvider,
      Provider<StateStore> sessionManagerProvider,
      Provider<FitSubscriptionManager> meditationModelProvider,
      Provider<UserConfigRepository> userConfigProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    // The providers are only stored, so a provider that would fail does so only when the built
    // object calls it.
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.meditationModelProvider = meditationModelProvider;
    this.userConfigProvider = userConfigProvider;
    this.meditationServiceProvider = meditationServiceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  public static ManualMeditationSessionFactory create(Provider<Context> contextProvider,
      Provider<StateStore> sessionManagerProvider,
      Provider<FitSubscriptionManager> meditationModelProvider,
      Provider<UserConfigRepository> userConfigProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {

    return new ManualMeditationSessionFactory(contextProvider, sessionManagerProvider,
        meditationModelProvider, userConfigProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }

  /**
   * Needs no factory instance. get delegates here with the stored providers.
   */
  public static ManualMeditationSessionDependencies createSessionDependencies(
      Provider<Context> contextProvider,
      Provider<StateStore> sessionManagerProvider,
      Provider<FitSubscriptionManager> meditationModelProvider,
      Provider<UserConfigRepository> userConfigProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {

    // Positions must match the ManualMeditationSessionDependencies constructor exactly.
    // ManualMeditationFactory orders the same types differently.
    return new ManualMeditationSessionDependencies(contextProvider, sessionManagerProvider,
        meditationModelProvider, userConfigProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }

  @Override
  public ManualMeditationSessionDependencies get() {
    // Nothing is cached. Every call yields a separate dependencies object over the same provider
    // instances.
    return createSessionDependencies(contextProvider, sessionManagerProvider,
        meditationModelProvider, userConfigProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }
}
