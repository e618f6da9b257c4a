/*
 * Builds UserSegmentSync instances for dependency injection. get() takes a Context, a
 * UserSegmentRepository and a UserSegmentService from their providers on every call and passes
 * them to newInstance, so each call returns a new sync object. create() and newInstance are static
 * entry points for building the provider or the sync object directly.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.web.service.UserSegmentService;

import javax.inject.Provider;

public final class UserSegmentSyncProvider implements Provider<UserSegmentSync> {
    private final Provider<Context> contextProvider;
    private final Provider<UserSegmentRepository> repositoryProvider;
    private final Provider<UserSegmentService> serviceProvider;

    public UserSegmentSyncProvider(Provider<Context> contextProvider, Provider<UserSegmentRepository> repositoryProvider, Provider<UserSegmentService> serviceProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public UserSegmentSync get() {
        // The context is resolved on each call because UserSegmentSync reads its content resolver
        // in the constructor.
        return newInstance(contextProvider.get(), repositoryProvider.get(), serviceProvider.get());
    }

    public static UserSegmentSyncProvider create(Provider<Context> contextProvider, Provider<UserSegmentRepository> repositoryProvider, Provider<UserSegmentService> serviceProvider) {
        return new UserSegmentSyncProvider(contextProvider, repositoryProvider, serviceProvider);
    }

    public static UserSegmentSync newInstance(Context context, UserSegmentRepository segmentRepository, UserSegmentService segmentService) {
        return new UserSegmentSync(context, segmentRepository, segmentService);
    }
}
