package app.firmware;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;

import bluetooth.connection.BleClientManager;

import we.a_2;

/**
 * Builds LeafSyncCreator instances from providers. get() returns a new creator on every call,
 * never a shared one.
 */
public final class LeafSyncFactory implements a_2<LeafSyncCreator> {

    private final a_2<Context> contextProvider;

    private final a_2<LeafService> leafServiceProvider;

    private final a_2<LeafRepository> leafRepositoryProvider;

    private final a_2<BleClientManager> btClientProvider;

    private final a_2<LeafDataSyncer> dataSyncerProvider;

    private final a_2<FirmwareChecker> commandSenderProvider;

    public LeafSyncFactory(a_2<Context> contextProvider, a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<BleClientManager> btClientProvider, a_2<LeafDataSyncer> dataSyncerProvider, a_2<FirmwareChecker> commandSenderProvider) {
        this.contextProvider = contextProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.btClientProvider = btClientProvider;
        this.dataSyncerProvider = dataSyncerProvider;
        this.commandSenderProvider = commandSenderProvider;
    }

    /**
     * Builds this factory itself, while newInstance builds the creator.
     */
    public static LeafSyncFactory create(a_2<Context> contextProvider, a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<BleClientManager> btClientProvider, a_2<LeafDataSyncer> dataSyncerProvider, a_2<FirmwareChecker> commandSenderProvider) {
        return new LeafSyncFactory(
                contextProvider,
                leafServiceProvider,
                leafRepositoryProvider,
                btClientProvider,
                dataSyncerProvider,
                commandSenderProvider
        );
    }

    /**
     * Passes the providers themselves, not their values, so no get() is called here.
     */
    public static LeafSyncCreator newInstance(a_2<Context> contextProvider, a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<BleClientManager> btClientProvider, a_2<LeafDataSyncer> dataSyncerProvider, a_2<FirmwareChecker> commandSenderProvider) {
        return new LeafSyncCreator(
                contextProvider,
                leafServiceProvider,
                leafRepositoryProvider,
                btClientProvider,
                dataSyncerProvider,
                commandSenderProvider
        );
    }

    @Override
    public LeafSyncCreator get() {
        return newInstance(
                contextProvider,
                leafServiceProvider,
                leafRepositoryProvider,
                btClientProvider,
                dataSyncerProvider,
                commandSenderProvider
        );
    }

}
