/*
 * Supplies LeafSyncTaskFactory instances through the javax.inject Provider interface. The five
 * repository providers are stored once and handed unchanged to every factory it creates. The
 * static helpers build either this provider or a factory directly, without needing an instance.
 */
package app.leaf.sync;

import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import javax.inject.Provider;

public final class LeafSyncTaskFactoryProvider implements Provider<LeafSyncTaskFactory> {
  /**
   * Kept as providers rather than repositories, so no repository is obtained until a factory's
   * create method runs.
   */
  private final Provider<LeafUserSettingsRepository> userSettingsProvider;
  private final Provider<LeafRepository> leafRepositoryProvider;
  private final Provider<LeafAlarmRepository> alarmRepositoryProvider;
  private final Provider<LeafTimerRepository> timerRepositoryProvider;
  private final Provider<LeafFwVersionRepository> fwVersionRepositoryProvider;

  public LeafSyncTaskFactoryProvider (Provider<LeafUserSettingsRepository> userSettingsProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafAlarmRepository> alarmRepositoryProvider, Provider<LeafTimerRepository> timerRepositoryProvider, Provider<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.timerRepositoryProvider = timerRepositoryProvider;
    this.fwVersionRepositoryProvider = fwVersionRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor that only forwards the five providers.
   */
  public static LeafSyncTaskFactoryProvider newInstance(Provider<LeafUserSettingsRepository> userSettingsProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafAlarmRepository> alarmRepositoryProvider, Provider<LeafTimerRepository> timerRepositoryProvider, Provider<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    return new LeafSyncTaskFactoryProvider(userSettingsProvider, leafRepositoryProvider, alarmRepositoryProvider, timerRepositoryProvider, fwVersionRepositoryProvider);
  }

  /**
   * Builds a factory from the given providers without resolving any of them.
   */
  public static LeafSyncTaskFactory createFactory(Provider<LeafUserSettingsRepository> userSettingsProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafAlarmRepository> alarmRepositoryProvider, Provider<LeafTimerRepository> timerRepositoryProvider, Provider<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    return new LeafSyncTaskFactory(userSettingsProvider, leafRepositoryProvider, alarmRepositoryProvider, timerRepositoryProvider, fwVersionRepositoryProvider);
  }

  /**
   * Returns a new factory on each call; every factory it returns shares this provider's five
   * repository providers, so they differ only in identity.
   */
  @Override
  public LeafSyncTaskFactory get() {
    return createFactory(userSettingsProvider, leafRepositoryProvider, alarmRepositoryProvider, timerRepositoryProvider, fwVersionRepositoryProvider);
  }
}
