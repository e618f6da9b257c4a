/*
 * Supplies LeafSyncCreator objects for dependency injection. Each call to get builds a new
 * LeafSyncCreator and hands it the six providers themselves, not values taken from them, so no
 * dependency is resolved in this class.
 */
package app.firmware;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;

import bluetooth.connection.BleClientManager;

import javax.inject.Provider;

/**
 * Holds only providers and never calls get on any of them.
 */
public final class LeafSyncFactory implements Provider<LeafSyncCreator> {

    private final Provider<Context> contextProvider;

    private final Provider<LeafService> leafServiceProvider;

    private final Provider<LeafRepository> leafRepositoryProvider;

    private final Provider<BleClientManager> btClientProvider;

    private final Provider<LeafDataSyncer> dataSyncerProvider;

    private final Provider<FirmwareChecker> firmwareCheckerProvider;

    public LeafSyncFactory(Provider<Context> contextProvider, Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<BleClientManager> btClientProvider, Provider<LeafDataSyncer> dataSyncerProvider, Provider<FirmwareChecker> firmwareCheckerProvider) {
        this.contextProvider = contextProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.btClientProvider = btClientProvider;
        this.dataSyncerProvider = dataSyncerProvider;
        this.firmwareCheckerProvider = firmwareCheckerProvider;
    }

    /**
     * Static helper that returns a factory over the same providers; it does the same as calling
     * the constructor.
     */
    public static LeafSyncFactory create(Provider<Context> contextProvider, Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<BleClientManager> btClientProvider, Provider<LeafDataSyncer> dataSyncerProvider, Provider<FirmwareChecker> firmwareCheckerProvider) {
        return new LeafSyncFactory(
                contextProvider,
                leafServiceProvider,
                leafRepositoryProvider,
                btClientProvider,
                dataSyncerProvider,
                firmwareCheckerProvider
        );
    }

    /**
     * Builds a LeafSyncCreator straight from the providers without needing a factory instance; get
     * delegates here.
     */
    public static LeafSyncCreator newInstance(Provider<Context> contextProvider, Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<BleClientManager> btClientProvider, Provider<LeafDataSyncer> dataSyncerProvider, Provider<FirmwareChecker> firmwareCheckerProvider) {
        return new LeafSyncCreator(
                contextProvider,
                leafServiceProvider,
                leafRepositoryProvider,
                btClientProvider,
                dataSyncerProvider,
                firmwareCheckerProvider
        );
    }

    /**
     * Returns a new creator on every call, so two calls never share an instance.
     */
    @Override
    public LeafSyncCreator get() {
        return newInstance(
                contextProvider,
                leafServiceProvider,
                leafRepositoryProvider,
                btClientProvider,
                dataSyncerProvider,
                firmwareCheckerProvider
        );
    }

}
