/*
 * Builds LeafGoalSync objects from a LeafGoalRepository and a LeafGoalWebService, each taken from
 * its own provider when get() runs. newInstance calls the constructor directly, and create only
 * wraps the two providers.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.web.service.LeafGoalWebService;

public final class LeafGoalModelFactory implements javax.inject.Provider<LeafGoalSync> {
    private final javax.inject.Provider<LeafGoalRepository> goalRepositoryProvider;
    private final javax.inject.Provider<LeafGoalWebService> goalWebServiceProvider;

    public LeafGoalModelFactory(javax.inject.Provider<LeafGoalRepository> goalRepositoryProvider, javax.inject.Provider<LeafGoalWebService> goalWebServiceProvider) {
        this.goalRepositoryProvider = goalRepositoryProvider;
        this.goalWebServiceProvider = goalWebServiceProvider;
    }

    public static LeafGoalModelFactory create(javax.inject.Provider<LeafGoalRepository> goalRepositoryProvider, javax.inject.Provider<LeafGoalWebService> goalWebServiceProvider) {
        return new LeafGoalModelFactory(goalRepositoryProvider, goalWebServiceProvider);
    }

    public static LeafGoalSync newInstance(LeafGoalRepository goalRepository, LeafGoalWebService goalWebService) {
        return new LeafGoalSync(goalRepository, goalWebService);
    }

    @Override
    public LeafGoalSync get() {
        // Nothing is cached, so every call resolves both providers and returns a new LeafGoalSync.
        return newInstance(this.goalRepositoryProvider.get(), this.goalWebServiceProvider.get());
    }
}
