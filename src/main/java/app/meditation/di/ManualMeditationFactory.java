/*
 * Supplies AddManualMeditationPresenterDependencies objects. It passes its six providers unchanged
 * to that object's constructor and calls none of them, so the receiver resolves the values later.
 * The constructor and create only store the providers. Each get call builds a new dependencies
 * object from the stored providers. The static createPresenterDependencies does the same with
 * providers supplied by the caller.
 */
package app.meditation.di;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationPresenterDependencies;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.fitness.FitSubscriptionManager;
import app.meditation.MeditationRepository2;
import app.state.StateStore;

import javax.inject.Provider;

public final class ManualMeditationFactory implements Provider<AddManualMeditationPresenterDependencies> {
  private final Provider<Context> contextProvider;
  private final Provider<StateStore> sessionManagerProvider;
  private final Provider<UserConfigRepository> userConfigProvider;
  private final Provider<FitSubscriptionManager> meditationModelProvider;
  private final Provider<MeditationRepository2> meditationServiceProvider;
  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  /**
   * Stores the providers as given. Since none is called here, building the factory never resolves
   * or checks a dependency.
   */
  public ManualMeditationFactory(Provider<Context> contextProvider,
      Provider<StateStore> sessionManagerProvider,
      Provider<UserConfigRepository> userConfigProvider,
      Provider<FitSubscriptionManager> meditationModelProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userConfigProvider = userConfigProvider;
    this.meditationModelProvider = meditationModelProvider;
    this.meditationServiceProvider = meditationServiceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  public static ManualMeditationFactory create(Provider<Context> contextProvider,
      Provider<StateStore> sessionManagerProvider,
      Provider<UserConfigRepository> userConfigProvider,
      Provider<FitSubscriptionManager> meditationModelProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {

    // Gives the same result as calling the constructor with the same six providers in the same
    // order.
    return new ManualMeditationFactory(contextProvider, sessionManagerProvider, userConfigProvider,
        meditationModelProvider, meditationServiceProvider, wellnessRepositoryProvider);
  }

  /**
   * Can be called without a factory instance, which is useful when the caller already holds the
   * providers.
   */
  public static AddManualMeditationPresenterDependencies createPresenterDependencies(
      Provider<Context> contextProvider,
      Provider<StateStore> sessionManagerProvider,
      Provider<UserConfigRepository> userConfigProvider,
      Provider<FitSubscriptionManager> meditationModelProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {

    // Argument order must match the dependencies constructor. Here the user config provider comes
    // before the FitSubscriptionManager provider, which is the reverse of
    // ManualMeditationSessionFactory.
    return new AddManualMeditationPresenterDependencies(contextProvider, sessionManagerProvider,
        userConfigProvider, meditationModelProvider, meditationServiceProvider,
        wellnessRepositoryProvider);
  }

  @Override
  public AddManualMeditationPresenterDependencies get() {
    // Each call returns a new object and nothing is cached. Two calls give two distinct holders
    // that share the same provider instances.
    return createPresenterDependencies(contextProvider, sessionManagerProvider, userConfigProvider,
        meditationModelProvider, meditationServiceProvider, wellnessRepositoryProvider);
  }
}
