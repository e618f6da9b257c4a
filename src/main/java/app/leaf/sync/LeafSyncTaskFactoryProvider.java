package app.leaf.sync;

import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import we.a_2;

/**
 * Supplies LeafSyncTaskFactory instances. The five repository providers are passed on as they are;
 * none is read here.
 */
public final class LeafSyncTaskFactoryProvider implements a_2<LeafSyncTaskFactory> {
  private final a_2<LeafUserSettingsRepository> userSettingsProvider;
  private final a_2<LeafRepository> leafRepositoryProvider;
  private final a_2<LeafAlarmRepository> alarmRepositoryProvider;
  private final a_2<LeafTimerRepository> timerRepositoryProvider;
  private final a_2<LeafFwVersionRepository> fwVersionRepositoryProvider;

  public LeafSyncTaskFactoryProvider (a_2<LeafUserSettingsRepository> userSettingsProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<LeafAlarmRepository> alarmRepositoryProvider, a_2<LeafTimerRepository> timerRepositoryProvider, a_2<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.timerRepositoryProvider = timerRepositoryProvider;
    this.fwVersionRepositoryProvider = fwVersionRepositoryProvider;
  }

  /**
   * Static shortcut for the constructor, with the same argument order.
   */
  public static LeafSyncTaskFactoryProvider newInstance(a_2<LeafUserSettingsRepository> userSettingsProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<LeafAlarmRepository> alarmRepositoryProvider, a_2<LeafTimerRepository> timerRepositoryProvider, a_2<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    return new LeafSyncTaskFactoryProvider(userSettingsProvider, leafRepositoryProvider, alarmRepositoryProvider, timerRepositoryProvider, fwVersionRepositoryProvider);
  }

  /**
   * Argument order must match LeafSyncTaskFactory's constructor: user settings, leaf, alarm,
   * timer, firmware version.
   */
  public static LeafSyncTaskFactory createFactory(a_2<LeafUserSettingsRepository> userSettingsProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<LeafAlarmRepository> alarmRepositoryProvider, a_2<LeafTimerRepository> timerRepositoryProvider, a_2<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    return new LeafSyncTaskFactory(userSettingsProvider, leafRepositoryProvider, alarmRepositoryProvider, timerRepositoryProvider, fwVersionRepositoryProvider);
  }

  @Override
  public LeafSyncTaskFactory get() {
    return createFactory(userSettingsProvider, leafRepositoryProvider, alarmRepositoryProvider, timerRepositoryProvider, fwVersionRepositoryProvider);
  }
}
