/*
 * Provider that gets a DailyProgressLoader from SleepMergeModule, built from the
 * DailyProgressLoaderBuilder its source provider supplies.
 */
package app.goal.di;

import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.DailyProgressLoaderBuilder;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MergerFactory implements javax.inject.Provider<DailyProgressLoader> {
    private final SleepMergeModule module;

    private final javax.inject.Provider<DailyProgressLoaderBuilder> sourceProvider;

    public MergerFactory(SleepMergeModule module,
                         javax.inject.Provider<DailyProgressLoaderBuilder> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public DailyProgressLoader get() {
        // The builder is fetched from sourceProvider on every call.
        return provideMerger(module, sourceProvider.get());
    }

    // The parameter is the builder despite its name; a null result from the module throws.
    public static DailyProgressLoader provideMerger(SleepMergeModule module,
                                                    DailyProgressLoaderBuilder mergerFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideMerger(mergerFactory));
    }

    public static MergerFactory create(SleepMergeModule module,
                                       javax.inject.Provider<DailyProgressLoaderBuilder> sourceProvider) {
        return new MergerFactory(module, sourceProvider);
    }
}
