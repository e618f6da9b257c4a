/*
 * Builds a new FirmwareChecker on every get() call, pulling the context, leaf service and firmware
 * version repository from their own providers at that moment. Nothing is cached here, so any
 * sharing of instances or dependencies depends on the supplied providers.
 */
package app.firmware;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;

import javax.inject.Provider;

public final class FirmwareCheckerFactory implements Provider<FirmwareChecker> {
    private final Provider<Context> contextProvider;

    private final Provider<LeafService> leafServiceProvider;

    private final Provider<LeafFwVersionRepository> fwRepositoryProvider;

    public FirmwareCheckerFactory(Provider<Context> contextProvider,
                                  Provider<LeafService> leafServiceProvider,
                                  Provider<LeafFwVersionRepository> fwRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.fwRepositoryProvider = fwRepositoryProvider;
    }

    public static FirmwareCheckerFactory create(Provider<Context> contextProvider,
                                                Provider<LeafService> leafServiceProvider,
                                                Provider<LeafFwVersionRepository> fwRepositoryProvider) {
        return new FirmwareCheckerFactory(contextProvider,
                leafServiceProvider,
                fwRepositoryProvider);
    }

    /**
     * Builds a checker from dependencies already in hand; get() uses it, and it needs no
     * providers.
     */
    public static FirmwareChecker newInstance(Context context, LeafService leafService, LeafFwVersionRepository fwVersionRepository) {
        return new FirmwareChecker(context, leafService, fwVersionRepository);
    }

    @Override
    public FirmwareChecker get() {
        // Each provider is queried once per call, in constructor argument order.
        return newInstance(contextProvider.get(), leafServiceProvider.get(), fwRepositoryProvider.get());
    }
}
