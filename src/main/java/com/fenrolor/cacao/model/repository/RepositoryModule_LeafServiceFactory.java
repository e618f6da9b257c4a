/*
 * Assembles a LeafService from twelve collaborators, each taken from its own provider, plus the
 * RepositoryModule that performs the construction in its leafService method. Several inputs have
 * the types produced by other factories in this package, such as the LeafRepository, the
 * LeafFwSettingsRepository and the LeafFwVersionManager, so a LeafService request can first cause
 * those to be built. The LeafRepository and LeafFwSettingsRepository are also inputs of the
 * LeafFwVersionManager factory, so whether both paths see the same instances depends on the
 * providers passed in. Both get() and the static leafService method end in one null-checked module
 * call.
 */
package com.fenrolor.cacao.model.repository;

import app.leaf.connect.LeafServiceFactory;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.model.sync.UserDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafServiceFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;

  private final Provider<LeafTimerRepository> leafTimerRepositoryProvider;

  /**
   * Provides the LeafActivityAlertLevelMappingRepository. The field and parameter names shorten it
   * to mappingRepository.
   */
  private final Provider<LeafActivityAlertLevelMappingRepository> mappingRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<AppClientVersionRepository> appClientVersionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  /**
   * Supplies the LeafFwVersionManager. The field and parameter are named after the module method
   * leafDataLayerService that produces this type, not after the type itself.
   */
  private final Provider<LeafFwVersionManager> leafDataLayerServiceProvider;

  private final Provider<UserDocumentRepository> userDocumentRepositoryProvider;

  /**
   * This LeafServiceFactory is the app.leaf.connect type, which is a different class from this one
   * despite the similar name.
   */
  private final Provider<LeafServiceFactory> factoryProvider;

  /**
   * Each of the twelve providers has a distinct type argument, so passing two of them in swapped
   * positions fails to compile instead of wiring the wrong provider.
   */
  public RepositoryModule_LeafServiceFactory(RepositoryModule module,
      Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      Provider<LeafActivityAlertLevelMappingRepository> mappingRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<AppClientVersionRepository> appClientVersionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider,
      Provider<LeafFwVersionManager> leafDataLayerServiceProvider,
      Provider<UserDocumentRepository> userDocumentRepositoryProvider,
      Provider<LeafServiceFactory> factoryProvider) {
    this.module = module;
    this.leafUserSettingsRepositoryProvider = leafUserSettingsRepositoryProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafAlarmRepositoryProvider = leafAlarmRepositoryProvider;
    this.leafTimerRepositoryProvider = leafTimerRepositoryProvider;
    this.mappingRepositoryProvider = mappingRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.appClientVersionRepositoryProvider = appClientVersionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.leafFwSettingsRepositoryProvider = leafFwSettingsRepositoryProvider;
    this.leafDataLayerServiceProvider = leafDataLayerServiceProvider;
    this.userDocumentRepositoryProvider = userDocumentRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafService get() {
    // Twelve get() calls run left to right in parameter order before the module is invoked. An
    // exception from any provider stops the rest. Nothing is cached here, so each get() may
    // rebuild every dependency that the providers do not keep themselves.
    return leafService(module, leafUserSettingsRepositoryProvider.get(), leafRepositoryProvider.get(), leafAlarmRepositoryProvider.get(), leafTimerRepositoryProvider.get(), mappingRepositoryProvider.get(), userDataRepositoryProvider.get(), appClientVersionRepositoryProvider.get(), userRepositoryProvider.get(), leafFwSettingsRepositoryProvider.get(), leafDataLayerServiceProvider.get(), userDocumentRepositoryProvider.get(), factoryProvider.get());
  }

  public static RepositoryModule_LeafServiceFactory create(RepositoryModule module,
      Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      Provider<LeafActivityAlertLevelMappingRepository> mappingRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<AppClientVersionRepository> appClientVersionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider,
      Provider<LeafFwVersionManager> leafDataLayerServiceProvider,
      Provider<UserDocumentRepository> userDocumentRepositoryProvider,
      Provider<LeafServiceFactory> factoryProvider) {
    // Uses the same argument order as the constructor. No checks are made here, so a null provider
    // only surfaces when get() runs.
    return new RepositoryModule_LeafServiceFactory(module, leafUserSettingsRepositoryProvider, leafRepositoryProvider, leafAlarmRepositoryProvider, leafTimerRepositoryProvider, mappingRepositoryProvider, userDataRepositoryProvider, appClientVersionRepositoryProvider, userRepositoryProvider, leafFwSettingsRepositoryProvider, leafDataLayerServiceProvider, userDocumentRepositoryProvider, factoryProvider);
  }

  public static LeafService leafService(RepositoryModule instance,
      LeafUserSettingsRepository leafUserSettingsRepository, LeafRepository leafRepository,
      LeafAlarmRepository leafAlarmRepository, LeafTimerRepository leafTimerRepository,
      LeafActivityAlertLevelMappingRepository mappingRepository,
      UserDataRepository userDataRepository,
      AppClientVersionRepository appClientVersionRepository, UserRepository userRepository,
      LeafFwSettingsRepository leafFwSettingsRepository, LeafFwVersionManager leafDataLayerService,
      UserDocumentRepository userDocumentRepository, LeafServiceFactory factory) {
    // The module receives the instances in the same order as the parameters. A null result becomes
    // a NullPointerException from checkNotNullFromProvides and never reaches whoever consumes the
    // LeafService.
    return Preconditions.checkNotNullFromProvides(instance.leafService(leafUserSettingsRepository, leafRepository, leafAlarmRepository, leafTimerRepository, mappingRepository, userDataRepository, appClientVersionRepository, userRepository, leafFwSettingsRepository, leafDataLayerService, userDocumentRepository, factory));
  }
}
