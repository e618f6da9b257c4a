/*
 * Provider that builds a GoalManager through SleepMergeModule, taking both repositories from their
 * own providers on each get().
 */
package app.goal.di;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GoalManagerFactory implements javax.inject.Provider<GoalManager> {
    private final SleepMergeModule module;

    private final javax.inject.Provider<LeafGoalRepository> goalRepositoryProvider;

    private final javax.inject.Provider<UserRepository> userRepositoryProvider;

    public GoalManagerFactory(SleepMergeModule module,
                              javax.inject.Provider<LeafGoalRepository> goalRepositoryProvider,
                              javax.inject.Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.goalRepositoryProvider = goalRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    // Static creation path; it only stores the module and providers without calling them.
    public static GoalManagerFactory create(SleepMergeModule module,
                                            javax.inject.Provider<LeafGoalRepository> goalRepositoryProvider,
                                            javax.inject.Provider<UserRepository> userRepositoryProvider) {
        return new GoalManagerFactory(module, goalRepositoryProvider, userRepositoryProvider);
    }

    // Throws if the module method returns null.
    public static GoalManager provideGoalManager(SleepMergeModule module,
                                                 LeafGoalRepository leafGoalRepository, UserRepository userRepository) {
        return Preconditions.checkNotNullFromProvides(module.provideGoalManager(leafGoalRepository, userRepository));
    }

    @Override
    public GoalManager get() {
        // The module constructs a new GoalManager each time, so every get() returns a fresh
        // instance.
        return provideGoalManager(module, goalRepositoryProvider.get(), userRepositoryProvider.get());
    }
}
