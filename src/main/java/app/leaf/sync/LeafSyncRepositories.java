/*
 * Holds providers for six repositories. On each create it pulls one instance from each and builds
 * a LeafSettingsSyncer for the given LeafService. The constructor fetches nothing, so no
 * repository is obtained until a syncer is built. Whether syncers share repositories depends on
 * how each provider is scoped.
 */
package app.leaf.sync;

import com.fenrolor.cacao.data.repository.DeviceSyncSettingsRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import javax.inject.Provider;

/**
 * Builds LeafSettingsSyncer, whose constructor is package-private, for the LeafService that asks.
 * The repositories are taken from the providers on each create call.
 */
public final class LeafSyncRepositories {
  private final Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider;
  private final Provider<LeafRepository> leafRepositoryProvider;
  private final Provider<LeafAlarmRepository> alarmRepositoryProvider;
  private final Provider<LeafTimerRepository> timerRepositoryProvider;
  private final Provider<LeafFwVersionRepository> fwVersionRepositoryProvider;
  /**
   * This provider supplies the DeviceSyncSettingsRepository, which is passed as the last argument
   * to the syncer.
   */
  private final Provider<DeviceSyncSettingsRepository> dataRepositoryProvider;

  public LeafSyncRepositories(
      Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafAlarmRepository> alarmRepositoryProvider,
      Provider<LeafTimerRepository> timerRepositoryProvider,
      Provider<LeafFwVersionRepository> fwVersionRepositoryProvider,
      Provider<DeviceSyncSettingsRepository> dataRepositoryProvider) {
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.timerRepositoryProvider = timerRepositoryProvider;
    this.fwVersionRepositoryProvider = fwVersionRepositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  /**
   * Each call builds a new syncer for the LeafService passed in. The repositories go in
   * positionally in this order: user settings, leaf, alarm, timer, firmware version, device sync
   * settings. Any change to this list must follow the LeafSettingsSyncer constructor.
   */
  public LeafSettingsSyncer create(LeafService leafService) {
    return new LeafSettingsSyncer(leafService, userSettingsRepositoryProvider.get(),
        leafRepositoryProvider.get(), alarmRepositoryProvider.get(), timerRepositoryProvider.get(),
        fwVersionRepositoryProvider.get(), dataRepositoryProvider.get());
  }
}
