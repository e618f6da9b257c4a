/*
 * Supplies SleepInputService instances by resolving nine dependency providers and passing their
 * values to the service constructor. The constructor only stores the providers, so nothing is
 * resolved until get() runs. get() then calls each provider once, in constructor-argument order,
 * and forwards the results to provideSleepInputService. The static create and
 * provideSleepInputService methods build the factory or the service directly, with no instance of
 * this class. The class caches nothing, so each get() returns a newly constructed service.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;

import javax.inject.Provider;

/**
 * Implements Provider so it can be used wherever a Provider<SleepInputService> is expected, such
 * as the screen factories in this package.
 */
public final class SleepInputServiceFactory implements Provider<SleepInputService> {
  private final Provider<Context> contextProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;

  private final Provider<UserSegmentRepository> userSegmentRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SleepDataSource> sleepDataSourceProvider;

  private final Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider;

  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  /**
   * Only stores the providers; none of them is called here, so no dependency is resolved until
   * get() runs.
   */
  public SleepInputServiceFactory(Provider<Context> contextProvider,
                                  Provider<LeafService> leafServiceProvider,
                                  Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider, Provider<UserSegmentRepository> userSegmentRepositoryProvider, Provider<UserConfigRepository> userConfigRepositoryProvider,
                                  Provider<UserRepository> userRepositoryProvider,
                                  Provider<SleepDataSource> sleepDataSourceProvider, Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider, Provider<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafUserSettingsRepositoryProvider = leafUserSettingsRepositoryProvider;
    this.userSegmentRepositoryProvider = userSegmentRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sleepDataSourceProvider = sleepDataSourceProvider;
    this.sleepSegmentRepositoryProvider = sleepSegmentRepositoryProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same nine providers in the same order.
   */
  public static SleepInputServiceFactory create(Provider<Context> contextProvider,
                                                Provider<LeafService> leafServiceProvider, Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider, Provider<UserSegmentRepository> userSegmentRepositoryProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<SleepDataSource> sleepDataSourceProvider, Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider, Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new SleepInputServiceFactory(contextProvider, leafServiceProvider, leafUserSettingsRepositoryProvider, userSegmentRepositoryProvider, userConfigRepositoryProvider, userRepositoryProvider, sleepDataSourceProvider, sleepSegmentRepositoryProvider, wellnessRepositoryProvider);
  }

  /**
   * Creates a new SleepInputService from values that are already resolved, without null checks or
   * caching of its own.
   */
  public static SleepInputService provideSleepInputService(Context context, LeafService leafService, LeafUserSettingsRepository leafUserSettingsRepository, UserSegmentRepository userSegmentRepository, UserConfigRepository userConfigRepository, UserRepository userRepository, SleepDataSource sleepDataSource, SleepSegmentRepository sleepSegmentRepository, WellnessRepository wellnessRepository) {
    return new SleepInputService(context, leafService, leafUserSettingsRepository, userSegmentRepository, userConfigRepository, userRepository, sleepDataSource, sleepSegmentRepository, wellnessRepository);
  }

  @Override
  public SleepInputService get() {
    // Resolves each provider exactly once per call, left to right, so a provider that creates
    // objects hands a fresh one to every new service.
    return provideSleepInputService(contextProvider.get(), leafServiceProvider.get(), leafUserSettingsRepositoryProvider.get(), userSegmentRepositoryProvider.get(), userConfigRepositoryProvider.get(), userRepositoryProvider.get(), sleepDataSourceProvider.get(), sleepSegmentRepositoryProvider.get(), wellnessRepositoryProvider.get());
  }
}
