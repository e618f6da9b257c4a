/*
 * Assembles a LeafDataSyncer from eight dependencies: the context; the user settings, user data,
 * sleep segment and heart rate repositories; the leaf service; the fitness sync service; and the
 * sync storage. Each dependency comes from its own provider, which this class queries only when
 * get() runs, so building the factory creates none of them. Every get() call returns a new syncer,
 * and no instance is retained here.
 */
package app.firmware;

import android.content.Context;

import app.leaf.connect.LeafSyncStorage;

import com.fenrolor.cacao.data.repository.HeartRateRepository;
import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;

import googlefit.FitSyncService;

import javax.inject.Provider;

public final class SyncServiceFactory implements Provider<LeafDataSyncer> {
    /**
     * Providers are held instead of values so that each get() resolves dependencies anew, with any
     * sharing decided by the providers themselves.
     */
    private final Provider<Context> contextProvider;

    private final Provider<LeafUserSettingsRepository> leafUserSettingsProvider;

    private final Provider<UserDataRepository> userDataProvider;

    private final Provider<SleepSegmentRepositoryEx> sleepSegmentProvider;

    private final Provider<HeartRateRepository> heartRateProvider;

    private final Provider<LeafService> leafServiceProvider;

    private final Provider<FitSyncService> fitSyncServiceProvider;

    private final Provider<LeafSyncStorage> leafSyncStorageProvider;

    /**
     * Stores the eight providers without calling them. None is checked for null, so a null
     * provider fails only when get() reaches it, with a NullPointerException.
     */
    public SyncServiceFactory(Provider<Context> contextProvider,
                              Provider<LeafUserSettingsRepository> leafUserSettingsProvider,
                              Provider<UserDataRepository> userDataProvider,
                              Provider<SleepSegmentRepositoryEx> sleepSegmentProvider,
                              Provider<HeartRateRepository> heartRateProvider,
                              Provider<LeafService> leafServiceProvider,
                              Provider<FitSyncService> fitSyncServiceProvider,
                              Provider<LeafSyncStorage> leafSyncStorageProvider) {
        this.contextProvider = contextProvider;
        this.leafUserSettingsProvider = leafUserSettingsProvider;
        this.userDataProvider = userDataProvider;
        this.sleepSegmentProvider = sleepSegmentProvider;
        this.heartRateProvider = heartRateProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.fitSyncServiceProvider = fitSyncServiceProvider;
        this.leafSyncStorageProvider = leafSyncStorageProvider;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static SyncServiceFactory create(Provider<Context> contextProvider,
                                            Provider<LeafUserSettingsRepository> leafUserSettingsProvider,
                                            Provider<UserDataRepository> userDataProvider,
                                            Provider<SleepSegmentRepositoryEx> sleepSegmentProvider,
                                            Provider<HeartRateRepository> heartRateProvider,
                                            Provider<LeafService> leafServiceProvider,
                                            Provider<FitSyncService> fitSyncServiceProvider,
                                            Provider<LeafSyncStorage> leafSyncStorageProvider) {
        return new SyncServiceFactory(contextProvider,
                leafUserSettingsProvider,
                userDataProvider,
                sleepSegmentProvider,
                heartRateProvider,
                leafServiceProvider,
                fitSyncServiceProvider,
                leafSyncStorageProvider);
    }

    /**
     * Forwards the eight dependencies positionally to the LeafDataSyncer constructor, in the order
     * received. Code that already holds the dependencies can build a syncer this way without any
     * providers.
     */
    public static LeafDataSyncer newInstance(Context context,
                                             LeafUserSettingsRepository leafUserSettingsRepository,
                                             UserDataRepository userDataRepository,
                                             SleepSegmentRepositoryEx sleepSegmentRepository,
                                             HeartRateRepository heartRateRepository,
                                             LeafService leafService,
                                             FitSyncService fitSyncService,
                                             LeafSyncStorage leafSyncStorage) {
        return new LeafDataSyncer(context,
                leafUserSettingsRepository,
                userDataRepository,
                sleepSegmentRepository,
                heartRateRepository,
                leafService,
                fitSyncService,
                leafSyncStorage);
    }

    @Override
    public LeafDataSyncer get() {
        // Resolves each provider once, left to right as Java evaluates arguments. Providers with
        // side effects therefore run in field order, context first and sync storage last.
        return newInstance(contextProvider.get(),
                leafUserSettingsProvider.get(),
                userDataProvider.get(),
                sleepSegmentProvider.get(),
                heartRateProvider.get(),
                leafServiceProvider.get(),
                fitSyncServiceProvider.get(),
                leafSyncStorageProvider.get());
    }
}
