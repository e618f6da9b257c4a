/*
 * Lets a dependency injection graph create the repository on demand. Every get pulls a fresh value
 * from both providers and builds a new repository, so nothing is cached here.
 */
package googlefit2;

import android.content.Context;

import com.fenrolor.cacao.google.fit.hydration.LiquidIntakeGoogleFitRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import javax.inject.Provider;

/**
 * Builds a LiquidIntakeGoogleFitRepository from the objects held for Context and
 * UserConfigRepository.
 */
public final class LeafFactoryProvider implements Provider<LiquidIntakeGoogleFitRepository> {

    private final Provider<Context> contextProvider;
    private final Provider<UserConfigRepository> repositoryProvider;

    public LeafFactoryProvider(Provider<Context> contextProvider, Provider<UserConfigRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static LeafFactoryProvider create(Provider<Context> contextProvider, Provider<UserConfigRepository> repositoryProvider) {
        return new LeafFactoryProvider(contextProvider, repositoryProvider);
    }

    /**
     * Builds directly from ready objects for callers that hold no providers. get goes through it,
     * so both paths construct alike.
     */
    public static LiquidIntakeGoogleFitRepository newInstance(Context context, UserConfigRepository userConfigRepository) {
        return new LiquidIntakeGoogleFitRepository(context, userConfigRepository);
    }


    @Override
    public LiquidIntakeGoogleFitRepository get() {
        return newInstance(contextProvider.get(), repositoryProvider.get());
    }

}
