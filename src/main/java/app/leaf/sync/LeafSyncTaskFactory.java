/*
 * Builds LeafSyncTask instances from injected repository providers, taking the LeafService
 * separately for each task.
 */
package app.leaf.sync;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import javax.inject.Provider;

public final class LeafSyncTaskFactory {
  /**
   * None of the providers are resolved at construction; each is asked for a repository only inside
   * create.
   */
  private final Provider<LeafUserSettingsRepository> userSettingsProvider;
  private final Provider<LeafRepository> leafRepositoryProvider;
  private final Provider<LeafAlarmRepository> alarmRepositoryProvider;
  private final Provider<LeafTimerRepository> timerRepositoryProvider;
  private final Provider<LeafFwVersionRepository> fwVersionRepositoryProvider;

  public LeafSyncTaskFactory (Provider<LeafUserSettingsRepository> userSettingsProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafAlarmRepository> alarmRepositoryProvider, Provider<LeafTimerRepository> timerRepositoryProvider, Provider<LeafFwVersionRepository> fwVersionRepositoryProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.timerRepositoryProvider = timerRepositoryProvider;
    this.fwVersionRepositoryProvider = fwVersionRepositoryProvider;
  }

  /**
   * Calls get() on all five providers on every call, so whether tasks share repository instances
   * depends on those providers; leafService is passed through unchanged.
   */
  public LeafSyncTask create(LeafService leafService) {
    return new LeafSyncTask(leafService, userSettingsProvider.get(), leafRepositoryProvider.get(), alarmRepositoryProvider.get(), timerRepositoryProvider.get(), fwVersionRepositoryProvider.get());
  }
}
