/*
 * Builds CustomActivitySync objects from three injected providers: a Context, a
 * CustomActivityRepository and a CustomActivityI18NRepository. get() resolves all three providers
 * and passes the results to newInstance, which calls the constructor directly. create only wraps
 * the providers into a new factory.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.CustomActivityI18NRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;

public final class CustomActivityStoreFactory implements javax.inject.Provider<CustomActivitySync> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<CustomActivityI18NRepository> i18nRepositoryProvider;
    private final javax.inject.Provider<CustomActivityRepository> repositoryProvider;

    /**
     * Parameters come in the order context, repository, i18n repository, which differs from the
     * field order; create and newInstance keep this same order.
     */
    public CustomActivityStoreFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<CustomActivityRepository> repositoryProvider, javax.inject.Provider<CustomActivityI18NRepository> i18nRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.i18nRepositoryProvider = i18nRepositoryProvider;
    }

    public static CustomActivityStoreFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<CustomActivityRepository> repositoryProvider, javax.inject.Provider<CustomActivityI18NRepository> i18nRepositoryProvider) {
        return new CustomActivityStoreFactory(contextProvider, repositoryProvider, i18nRepositoryProvider);
    }

    public static CustomActivitySync newInstance(Context context, CustomActivityRepository repository, CustomActivityI18NRepository i18nRepository) {
        return new CustomActivitySync(context, repository, i18nRepository);
    }

    @Override
    public CustomActivitySync get() {
        // Nothing is cached here, so each call resolves every provider again and returns a new
        // CustomActivitySync.
        return newInstance(this.contextProvider.get(), this.repositoryProvider.get(), this.i18nRepositoryProvider.get());
    }
}
