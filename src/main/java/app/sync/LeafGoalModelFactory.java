package app.sync;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.web.service.LeafGoalWebService;

/**
 * Builds a new LeafGoalSync on every get(), resolving both providers at that moment. Nothing is
 * cached.
 */
public final class LeafGoalModelFactory implements we.a_2<LeafGoalSync> {
    private final we.a_2<LeafGoalRepository> goalRepositoryProvider;
    private final we.a_2<LeafGoalWebService> goalWebServiceProvider;

    public LeafGoalModelFactory(we.a_2<LeafGoalRepository> goalRepositoryProvider, we.a_2<LeafGoalWebService> goalWebServiceProvider) {
        this.goalRepositoryProvider = goalRepositoryProvider;
        this.goalWebServiceProvider = goalWebServiceProvider;
    }

    public static LeafGoalModelFactory create(we.a_2<LeafGoalRepository> goalRepositoryProvider, we.a_2<LeafGoalWebService> goalWebServiceProvider) {
        return new LeafGoalModelFactory(goalRepositoryProvider, goalWebServiceProvider);
    }

    /**
     * Static, so callers holding ready instances can skip the providers.
     */
    public static LeafGoalSync newInstance(LeafGoalRepository goalRepository, LeafGoalWebService goalWebService) {
        return new LeafGoalSync(goalRepository, goalWebService);
    }

    @Override
    public LeafGoalSync get() {
        return newInstance(this.goalRepositoryProvider.get(), this.goalWebServiceProvider.get());
    }
}
