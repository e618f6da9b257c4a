/*
 * Supplies UserTimelineMessageRepository instances for dependency injection by delegating to
 * RepositoryModule2.provideUserTimelineMessageRepository. Each get() takes the factory from its
 * provider. The static helper performs the same creation without needing a provider instance. A
 * null from the module is rejected by checkNotNullFromProvides with a NullPointerException rather
 * than passed on to the injection target.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserTimelineMessageRepositoryProvider
        implements Provider<UserTimelineMessageRepository> {
    private final RepositoryModule2 module;
    private final Provider<UserTimelineMessageRepositoryFactory> factoryProvider;

    public UserTimelineMessageRepositoryProvider(
            RepositoryModule2 module,
            Provider<UserTimelineMessageRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public UserTimelineMessageRepository get() {
        // No caching happens here: every call takes the factory from its provider again and lets
        // the module call its create.
        return provideUserTimelineMessageRepository(module, factoryProvider.get());
    }

    public static UserTimelineMessageRepositoryProvider create(
            RepositoryModule2 module,
            Provider<UserTimelineMessageRepositoryFactory> factoryProvider) {
        return new UserTimelineMessageRepositoryProvider(module, factoryProvider);
    }

    public static UserTimelineMessageRepository provideUserTimelineMessageRepository(
            RepositoryModule2 instance,
            UserTimelineMessageRepositoryFactory userTimelineMessageRepositoryFactory) {
        UserTimelineMessageRepository repository =
                instance.provideUserTimelineMessageRepository(userTimelineMessageRepositoryFactory);
        return Preconditions.checkNotNullFromProvides(repository);
    }
}
