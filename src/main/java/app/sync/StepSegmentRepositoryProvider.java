/*
 * Supplies a StepSegmentRepository by resolving a factory from its provider and passing it to
 * RepositoryModule2.provideStepSegmentRepository on every get(), with no caching. Dagger's
 * checkNotNullFromProvides throws a NullPointerException if the module method returns null.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StepSegmentRepositoryProvider implements Provider<StepSegmentRepository> {
    private final RepositoryModule2 module;
    private final Provider<StepSegmentRepositoryFactory> factoryProvider;

    public StepSegmentRepositoryProvider(RepositoryModule2 module, Provider<StepSegmentRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static StepSegmentRepositoryProvider create(RepositoryModule2 module, Provider<StepSegmentRepositoryFactory> factoryProvider) {
        return new StepSegmentRepositoryProvider(module, factoryProvider);
    }

    /**
     * Static form for callers that already hold the module and the factory.
     */
    public static StepSegmentRepository provideStepSegmentRepository(RepositoryModule2 instance, StepSegmentRepositoryFactory factory) {
        return Preconditions.checkNotNullFromProvides(instance.provideStepSegmentRepository(factory));
    }

    @Override
    public StepSegmentRepository get() {
        return provideStepSegmentRepository(module, factoryProvider.get());
    }
}
