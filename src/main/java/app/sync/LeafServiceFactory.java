/*
 * Assembles a LeafService from twelve dependencies. Each get() call asks every held provider for
 * its instance and passes all of them, with the RepositoryModule2, to that module's
 * provideLeafService. The static provideLeafService can also be called directly with ready-made
 * dependencies, and create is a static alias for the constructor. The class holds only final
 * references set once in the constructor, so the providers decide whether dependencies are shared
 * or fresh.
 */
package app.sync;

import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;

import dagger.internal.Preconditions;

public final class LeafServiceFactory implements javax.inject.Provider {
  /**
   * This module's provideLeafService builds the service; this class only gathers its arguments.
   */
  private final RepositoryModule2 component;

  /**
   * Each provider field corresponds to one parameter of provideLeafService, and get() passes them
   * in that parameter order.
   */
  private final javax.inject.Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider;

  private final javax.inject.Provider<LeafRepository> leafRepositoryProvider;

  private final javax.inject.Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;

  private final javax.inject.Provider<LeafTimerRepository> leafTimerRepositoryProvider;

  private final javax.inject.Provider<LeafActivityAlertLevelMappingRepository> alertLevelMappingRepositoryProvider;

  private final javax.inject.Provider<UserDataRepository> userDataRepositoryProvider;

  private final javax.inject.Provider<AppClientVersionRepository> appClientVersionRepositoryProvider;

  private final javax.inject.Provider<UserRepository> userRepositoryProvider;

  private final javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider;

  /**
   * Supplies the LeafFwVersionManager that provideLeafService receives as its leafDependency
   * argument.
   */
  private final javax.inject.Provider<LeafFwVersionManager> leafDependencyProvider;

  private final javax.inject.Provider<UserDocumentRepository> userDocumentRepositoryProvider;

  /**
   * This is app.leaf.connect.LeafServiceFactory. It is a different type from this class despite
   * the shared simple name, so it is written fully qualified. It reaches the module as
   * configurationFactory.
   */
  private final javax.inject.Provider<app.leaf.connect.LeafServiceFactory> configProvider;

  public LeafServiceFactory(RepositoryModule2 component,
      javax.inject.Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      javax.inject.Provider<LeafRepository> leafRepositoryProvider,
      javax.inject.Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      javax.inject.Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      javax.inject.Provider<LeafActivityAlertLevelMappingRepository> alertLevelMappingRepositoryProvider,
      javax.inject.Provider<UserDataRepository> userDataRepositoryProvider,
      javax.inject.Provider<AppClientVersionRepository> appClientVersionRepositoryProvider,
      javax.inject.Provider<UserRepository> userRepositoryProvider,
      javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider,
      javax.inject.Provider<LeafFwVersionManager> leafDependencyProvider,
      javax.inject.Provider<UserDocumentRepository> userDocumentRepositoryProvider,
      javax.inject.Provider<app.leaf.connect.LeafServiceFactory> configProvider) {
    // The providers are stored unresolved. No dependency is created until get() runs.
    this.component = component;
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafAlarmRepositoryProvider = leafAlarmRepositoryProvider;
    this.leafTimerRepositoryProvider = leafTimerRepositoryProvider;
    this.alertLevelMappingRepositoryProvider = alertLevelMappingRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.appClientVersionRepositoryProvider = appClientVersionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.fwSettingsRepositoryProvider = fwSettingsRepositoryProvider;
    this.leafDependencyProvider = leafDependencyProvider;
    this.userDocumentRepositoryProvider = userDocumentRepositoryProvider;
    this.configProvider = configProvider;
  }

  public static LeafServiceFactory create(RepositoryModule2 component,
      javax.inject.Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      javax.inject.Provider<LeafRepository> leafRepositoryProvider,
      javax.inject.Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      javax.inject.Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      javax.inject.Provider<LeafActivityAlertLevelMappingRepository> alertLevelMappingRepositoryProvider,
      javax.inject.Provider<UserDataRepository> userDataRepositoryProvider,
      javax.inject.Provider<AppClientVersionRepository> appClientVersionRepositoryProvider,
      javax.inject.Provider<UserRepository> userRepositoryProvider,
      javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider,
      javax.inject.Provider<LeafFwVersionManager> leafDependencyProvider,
      javax.inject.Provider<UserDocumentRepository> userDocumentRepositoryProvider,
      javax.inject.Provider<app.leaf.connect.LeafServiceFactory> configProvider) {
    // Static entry point equivalent to the constructor. It adds no caching or validation.
    return new LeafServiceFactory(component, userSettingsRepositoryProvider, leafRepositoryProvider, leafAlarmRepositoryProvider, leafTimerRepositoryProvider, alertLevelMappingRepositoryProvider, userDataRepositoryProvider, appClientVersionRepositoryProvider, userRepositoryProvider, fwSettingsRepositoryProvider, leafDependencyProvider, userDocumentRepositoryProvider, configProvider);
  }

  public static LeafService provideLeafService(RepositoryModule2 instance,
      LeafUserSettingsRepository userSettingsRepository, LeafRepository leafRepository,
      LeafAlarmRepository alarmRepository, LeafTimerRepository timerRepository,
      LeafActivityAlertLevelMappingRepository alertLevelMappingRepository,
      UserDataRepository userDataRepository, AppClientVersionRepository appClientVersionRepository,
      UserRepository userRepository, LeafFwSettingsRepository fwSettingsRepository,
      LeafFwVersionManager leafDependency, UserDocumentRepository userDocumentRepository,
      app.leaf.connect.LeafServiceFactory configurationFactory) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing null to the caller. The twelve dependencies go through in the same order as this
    // method's parameters.
    return Preconditions.checkNotNullFromProvides(instance.provideLeafService(userSettingsRepository, leafRepository, alarmRepository, timerRepository, alertLevelMappingRepository, userDataRepository, appClientVersionRepository, userRepository, fwSettingsRepository, leafDependency, userDocumentRepository, configurationFactory));
  }

  @Override
  public LeafService get() {
    // Every provider's get() is called on each invocation, before the module is reached. An
    // exception from any provider aborts the call, and no service is requested. Whether the result
    // is a new LeafService each time depends on the module.
    return provideLeafService(component, userSettingsRepositoryProvider.get(), leafRepositoryProvider.get(), leafAlarmRepositoryProvider.get(), leafTimerRepositoryProvider.get(), alertLevelMappingRepositoryProvider.get(), userDataRepositoryProvider.get(), appClientVersionRepositoryProvider.get(), userRepositoryProvider.get(), fwSettingsRepositoryProvider.get(), leafDependencyProvider.get(), userDocumentRepositoryProvider.get(), configProvider.get());
  }
}
