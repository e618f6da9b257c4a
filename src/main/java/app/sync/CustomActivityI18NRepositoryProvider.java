/*
 * Supplies a CustomActivityI18NRepository for dependency injection through RepositoryModule2. Each
 * get() fetches a factory from the factory provider and runs the module's provide method through
 * the null check, so every call asks the module again. create() builds the provider, and the
 * static method reaches the module without one.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.CustomActivityI18NRepository;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomActivityI18NRepositoryProvider implements Provider<CustomActivityI18NRepository> {
    private final RepositoryModule2 module;
    private final Provider<CustomActivityI18NRepositoryFactory> factoryProvider;

    public CustomActivityI18NRepositoryProvider(RepositoryModule2 module, Provider<CustomActivityI18NRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public CustomActivityI18NRepository get() {
        return provideCustomActivityI18NRepository(module, factoryProvider.get());
    }

    public static CustomActivityI18NRepositoryProvider create(RepositoryModule2 module, Provider<CustomActivityI18NRepositoryFactory> factoryProvider) {
        return new CustomActivityI18NRepositoryProvider(module, factoryProvider);
    }

    public static CustomActivityI18NRepository provideCustomActivityI18NRepository(RepositoryModule2 instance, CustomActivityI18NRepositoryFactory argument) {
        // The null check turns a null return from the module into an exception instead of passing
        // it on.
        return Preconditions.checkNotNullFromProvides(instance.provideCustomActivityI18NRepository(argument));
    }
}
