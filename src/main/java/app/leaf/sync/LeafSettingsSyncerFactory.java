/*
 * Holds six repository providers and hands them on each time get() is called. Every call to get()
 * builds a fresh LeafSyncRepositories through newInstance from the provider objects themselves,
 * without calling get() on any of them. Nothing is cached. create is a static equivalent of the
 * constructor.
 */
package app.leaf.sync;

import com.fenrolor.cacao.data.repository.DeviceSyncSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import javax.inject.Provider;

public final class LeafSettingsSyncerFactory implements Provider {
  /**
   * Each provider is kept for the factory's lifetime and passed on in this fixed order: user
   * settings, leaf, alarm, timer, firmware version, device sync settings.
   */
  private final Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafAlarmRepository> alarmRepositoryProvider;

  private final Provider<LeafTimerRepository> timerRepositoryProvider;

  private final Provider<LeafFwVersionRepository> fwVersionRepositoryProvider;

  private final Provider<DeviceSyncSettingsRepository> dataRepositoryProvider;

  public LeafSettingsSyncerFactory(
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
   * Adds no checks or defaults; it only forwards its arguments to the constructor.
   */
  public static LeafSettingsSyncerFactory create(
      Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafAlarmRepository> alarmRepositoryProvider,
      Provider<LeafTimerRepository> timerRepositoryProvider,
      Provider<LeafFwVersionRepository> fwVersionRepositoryProvider,
      Provider<DeviceSyncSettingsRepository> dataRepositoryProvider) {
    return new LeafSettingsSyncerFactory(
        userSettingsRepositoryProvider,
        leafRepositoryProvider,
        alarmRepositoryProvider,
        timerRepositoryProvider,
        fwVersionRepositoryProvider,
        dataRepositoryProvider);
  }

  /**
   * Passes the providers themselves, not values resolved from them, in the same order as the
   * constructor parameters.
   */
  public static LeafSyncRepositories newInstance(
      Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafAlarmRepository> alarmRepositoryProvider,
      Provider<LeafTimerRepository> timerRepositoryProvider,
      Provider<LeafFwVersionRepository> fwVersionRepositoryProvider,
      Provider<DeviceSyncSettingsRepository> dataRepositoryProvider) {
    return new LeafSyncRepositories(
        userSettingsRepositoryProvider,
        leafRepositoryProvider,
        alarmRepositoryProvider,
        timerRepositoryProvider,
        fwVersionRepositoryProvider,
        dataRepositoryProvider);
  }

  @Override
  public LeafSyncRepositories get() {
    return newInstance(
        userSettingsRepositoryProvider,
        leafRepositoryProvider,
        alarmRepositoryProvider,
        timerRepositoryProvider,
        fwVersionRepositoryProvider,
        dataRepositoryProvider);
  }
}
