package googlefit;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;

public final class FitSyncServiceFactory implements we.a_2<FitSyncService> {

    private final we.a_2<Context> contextProvider;
    private final we.a_2<UserConfigRepository> repositoryProvider;

    public FitSyncServiceFactory(we.a_2<Context> contextProvider, we.a_2<UserConfigRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static FitSyncServiceFactory create(we.a_2<Context> contextProvider, we.a_2<UserConfigRepository> repositoryProvider) {
        return new FitSyncServiceFactory(contextProvider, repositoryProvider);
    }

    /**
     * This builds the service directly, bypassing the providers.
     */
    public static FitSyncService newInstance(Context context, UserConfigRepository repository) {
        return new FitSyncService(context, repository);
    }

    @Override
    public FitSyncService get() {
        // Each call fetches from both providers and returns a new service instance.
        return newInstance(contextProvider.get(), repositoryProvider.get());
    }

}
