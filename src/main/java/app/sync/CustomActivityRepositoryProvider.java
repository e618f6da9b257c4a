/*
 * Supplies a CustomActivityRepository for dependency injection, built by RepositoryModule2 from a
 * localization repository and a factory. Both come from their own providers on every get(), so
 * this binding needs the CustomActivityI18NRepository binding to resolve as well. The static
 * provide method applies the null check to whatever the module returns.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.CustomActivityI18NRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomActivityRepositoryProvider implements Provider<CustomActivityRepository> {
    private final RepositoryModule2 module;
    private final Provider<CustomActivityI18NRepository> i18nRepositoryProvider;
    private final Provider<CustomActivityRepositoryFactory> factoryProvider;

    public CustomActivityRepositoryProvider(RepositoryModule2 module, Provider<CustomActivityI18NRepository> i18nRepositoryProvider, Provider<CustomActivityRepositoryFactory> factoryProvider) {
        this.module = module;
        this.i18nRepositoryProvider = i18nRepositoryProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public CustomActivityRepository get() {
        // Arguments are evaluated left to right, so the localization repository is resolved before
        // the factory, and neither is kept between calls.
        return provideCustomActivityRepository(module, i18nRepositoryProvider.get(), factoryProvider.get());
    }

    public static CustomActivityRepositoryProvider create(RepositoryModule2 module, Provider<CustomActivityI18NRepository> i18nRepositoryProvider, Provider<CustomActivityRepositoryFactory> factoryProvider) {
        return new CustomActivityRepositoryProvider(module, i18nRepositoryProvider, factoryProvider);
    }

    public static CustomActivityRepository provideCustomActivityRepository(RepositoryModule2 instance, CustomActivityI18NRepository argument, CustomActivityRepositoryFactory argument2) {
        // argument is the localization repository and argument2 the factory, matching the module
        // method's parameter order.
        return Preconditions.checkNotNullFromProvides(instance.provideCustomActivityRepository(argument, argument2));
    }
}
