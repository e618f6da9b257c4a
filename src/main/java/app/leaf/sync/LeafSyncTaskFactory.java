package app.leaf.sync;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import we.a_2;

/**
 * Builds LeafSyncTask, whose constructor is package-private. leafService comes from the caller and
 * the repositories from the providers.
 */
public final class LeafSyncTaskFactory {
  private final a_2<LeafUserSettingsRepository> userSettingsProvider;
  private final a_2<LeafRepository> leafRepositoryProvider;
  private final a_2<LeafAlarmRepository> alarmRepositoryProvider;
  private final a_2<LeafTimerRepository> timerRepositoryProvider;
  private final a_2<LeafFwVersionRepository> fwVersionRepositoryProvider;

  public LeafSyncTaskFactory (a_2<LeafUserSettingsRepository> userSettingsProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<LeafAlarmRepository> alarmRepositoryProvider, a_2<LeafTimerRepository> timerRepositoryProvider, a_2<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.timerRepositoryProvider = timerRepositoryProvider;
    this.fwVersionRepositoryProvider = fwVersionRepositoryProvider;
  }

  /**
   * Each call reads all five providers again, so every task gets whatever repositories they hand
   * out at that moment.
   */
  public LeafSyncTask create(LeafService leafService) {
    return new LeafSyncTask(leafService, userSettingsProvider.get(), leafRepositoryProvider.get(), alarmRepositoryProvider.get(), timerRepositoryProvider.get(), fwVersionRepositoryProvider.get());
  }
}
