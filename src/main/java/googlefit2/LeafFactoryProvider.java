package googlefit2;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;

import we.a_2;

/**
 * Builds a GoogleFitLiquidIntakeRepository from the objects held for Context and
 * UserConfigRepository.
 */
public final class LeafFactoryProvider implements a_2 {

    private final a_2<Context> contextProvider;
    private final a_2<UserConfigRepository> repositoryProvider;

    public LeafFactoryProvider(a_2<Context> contextProvider, a_2<UserConfigRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static LeafFactoryProvider create(a_2<Context> contextProvider, a_2<UserConfigRepository> repositoryProvider) {
        return new LeafFactoryProvider(contextProvider, repositoryProvider);
    }

    public static GoogleFitLiquidIntakeRepository newInstance(Context context, UserConfigRepository userConfigRepository) {
        return new GoogleFitLiquidIntakeRepository(context, userConfigRepository);
    }


    /**
     * Every call creates a new repository and fetches both dependencies again at that moment.
     */
    @Override
    public GoogleFitLiquidIntakeRepository get() {
        return newInstance(contextProvider.get(), repositoryProvider.get());
    }

}
