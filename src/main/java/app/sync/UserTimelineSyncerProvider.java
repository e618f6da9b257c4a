/*
 * Supplies UserTimelineSyncer instances for dependency injection. get() pulls a context, the user
 * repository, both timeline message repositories and the sync web service from their providers and
 * hands them to provideUserTimelineSyncer. UserTimelineSyncer's constructor is package-private, so
 * this class must stay in app.sync to build it. Nothing is cached, so every get() yields a new
 * syncer.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;
import com.fenrolor.cacao.web.service.SyncWebService;

import javax.inject.Provider;

public final class UserTimelineSyncerProvider implements Provider<UserTimelineSyncer> {
    /**
     * Each field is a provider rather than a value, so dependencies are resolved only when get()
     * runs.
     */
    private final Provider<Context> contextProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<LeafTimelineMessageRepository> leafTimelineMessageRepositoryProvider;

    private final Provider<UserTimelineMessageRepository> userTimelineMessageRepositoryProvider;

    private final Provider<SyncWebService> syncWebServiceProvider;

    public UserTimelineSyncerProvider(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<LeafTimelineMessageRepository> leafTimelineMessageRepositoryProvider, Provider<UserTimelineMessageRepository> userTimelineMessageRepositoryProvider, Provider<SyncWebService> syncWebServiceProvider) {
        this.contextProvider = contextProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.leafTimelineMessageRepositoryProvider = leafTimelineMessageRepositoryProvider;
        this.userTimelineMessageRepositoryProvider = userTimelineMessageRepositoryProvider;
        this.syncWebServiceProvider = syncWebServiceProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static UserTimelineSyncerProvider create(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<LeafTimelineMessageRepository> leafTimelineMessageRepositoryProvider, Provider<UserTimelineMessageRepository> userTimelineMessageRepositoryProvider, Provider<SyncWebService> syncWebServiceProvider) {
        return new UserTimelineSyncerProvider(contextProvider, userRepositoryProvider, leafTimelineMessageRepositoryProvider, userTimelineMessageRepositoryProvider, syncWebServiceProvider);
    }

    /**
     * Builds directly from already-resolved dependencies. The argument order must match the
     * UserTimelineSyncer constructor, which takes the context first and the web service last.
     */
    public static UserTimelineSyncer provideUserTimelineSyncer(Context context,
                                                               UserRepository userRepository,
                                                               LeafTimelineMessageRepository leafTimelineMessageRepository,
                                                               UserTimelineMessageRepository userTimelineMessageRepository,
                                                               SyncWebService syncWebService) {
        return new UserTimelineSyncer(context, userRepository, leafTimelineMessageRepository, userTimelineMessageRepository, syncWebService);
    }

    @Override
    public UserTimelineSyncer get() {
        return provideUserTimelineSyncer(contextProvider.get(), userRepositoryProvider.get(), leafTimelineMessageRepositoryProvider.get(), userTimelineMessageRepositoryProvider.get(), syncWebServiceProvider.get());
    }
}
