/*
 * Obtains the UserRepository from RepositoryModule2, feeding it the UserRepositoryFactory taken
 * from a provider. get() resolves that provider on every call and delegates to provide. Whether
 * the same repository comes back each time depends on the module.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class UserRepositoryProvider implements Provider<UserRepository> {
    private final RepositoryModule2 component;

    private final Provider<UserRepositoryFactory> userRepositoryFactoryProvider;

    public UserRepositoryProvider(RepositoryModule2 component, Provider<UserRepositoryFactory> userRepositoryFactoryProvider) {
        this.component = component;
        this.userRepositoryFactoryProvider = userRepositoryFactoryProvider;
    }

    public static UserRepositoryProvider create(RepositoryModule2 component, Provider<UserRepositoryFactory> userRepositoryFactoryProvider) {
        return new UserRepositoryProvider(component, userRepositoryFactoryProvider);
    }

    public static UserRepository provide(RepositoryModule2 component, UserRepositoryFactory userRepositoryFactory) {
        // Dagger's checkNotNullFromProvides throws if the module returns null, so this method
        // never hands a null repository to its caller.
        return Preconditions.checkNotNullFromProvides(component.provideUserRepository(userRepositoryFactory));
    }

    @Override
    public UserRepository get() {
        return provide(component, userRepositoryFactoryProvider.get());
    }
}
