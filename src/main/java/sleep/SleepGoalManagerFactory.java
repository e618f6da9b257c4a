/*
 * Builds SleepGoalManager instances from two repository providers. get() pulls both repositories
 * and returns a new manager on every call, so nothing is cached here.
 */
package sleep;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import javax.inject.Provider;

public final class SleepGoalManagerFactory implements Provider<SleepGoalManager> {
  private final Provider<LeafGoalRepository> goalRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SleepGoalManagerFactory(Provider<LeafGoalRepository> goalRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.goalRepositoryProvider = goalRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static SleepGoalManagerFactory create(
      Provider<LeafGoalRepository> goalRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SleepGoalManagerFactory(goalRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the repositories rather than providers.
   */
  public static SleepGoalManager newInstance(LeafGoalRepository goalRepository,
      UserRepository userRepository) {
    return new SleepGoalManager(goalRepository, userRepository);
  }

  @Override
  public SleepGoalManager get() {
    return newInstance(goalRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
