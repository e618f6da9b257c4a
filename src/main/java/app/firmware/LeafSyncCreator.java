/*
 * Builds a LeafSync for a given leaf. At create time it asks each of six providers for an instance
 * and passes them, with the leaf, to the LeafSync constructor. Because providers are held rather
 * than instances, no collaborator is obtained until the first create call. How they are shared is
 * left to the providers.
 */
package app.firmware;

import android.content.Context;

import bluetooth.connection.BleClientManager;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;

import javax.inject.Provider;

/**
 * Makes a new LeafSync for each leaf to sync, from the current instances of its collaborators.
 */
public class LeafSyncCreator {

    private final Provider<Context> contextProvider;
    private final Provider<LeafService> leafServiceProvider;
    private final Provider<LeafRepository> leafRepositoryProvider;
    private final Provider<BleClientManager> btClientProvider;
    private final Provider<LeafDataSyncer> dataSyncerProvider;
    private final Provider<FirmwareChecker> firmwareCheckerProvider;

    public LeafSyncCreator(Provider<Context> contextProvider, Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<BleClientManager> btClientProvider, Provider<LeafDataSyncer> dataSyncerProvider, Provider<FirmwareChecker> firmwareCheckerProvider) {
        this.contextProvider = contextProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.btClientProvider = btClientProvider;
        this.dataSyncerProvider = dataSyncerProvider;
        this.firmwareCheckerProvider = firmwareCheckerProvider;
    }

    /**
     * Each call returns a new LeafSync. Collaborators are shared between calls only if their
     * providers return the same instance. The argument order must match the LeafSync constructor,
     * since several are passed positionally.
     */
    public LeafSync create(Leaf leaf) {
        return new LeafSync(
                leaf,
                contextProvider.get(),
                leafServiceProvider.get(),
                leafRepositoryProvider.get(),
                btClientProvider.get(),
                dataSyncerProvider.get(),
                firmwareCheckerProvider.get());
    }
}
