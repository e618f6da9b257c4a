/*
 * Supplies PresenterDependencies objects through the javax.inject Provider interface. The seven
 * providers given to the constructor or to create are stored unchanged. Each get call passes them
 * to newInstance, which builds a new PresenterDependencies. They are handed over as providers, not
 * as resolved values, so none of their get methods is called here; when that happens is up to
 * PresenterDependencies. Nothing is cached, so two get calls return two separate objects.
 */
package com.fenrolor.cacao.settings.time;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import javax.inject.Provider;

public final class TimeInteractorFactory implements Provider<PresenterDependencies> {
  private final Provider<Context> contextProvider;

  private final Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafTimerRepository> leafTimerRepositoryProvider;

  private final Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;

  /**
   * Supplies the SyncEventRecorder and is passed last to PresenterDependencies, matching that
   * constructor's parameter order.
   */
  private final Provider<SyncEventRecorder> extraProvider;

  public TimeInteractorFactory(Provider<Context> contextProvider,
      Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      Provider<SyncEventRecorder> extraProvider) {
    this.contextProvider = contextProvider;
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafTimerRepositoryProvider = leafTimerRepositoryProvider;
    this.leafAlarmRepositoryProvider = leafAlarmRepositoryProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Static counterpart of the constructor; it performs no checks and no lookups, it only stores
   * the providers.
   */
  public static TimeInteractorFactory create(Provider<Context> contextProvider,
      Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      Provider<SyncEventRecorder> extraProvider) {
    return new TimeInteractorFactory(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, leafTimerRepositoryProvider, leafAlarmRepositoryProvider, extraProvider);
  }

  /**
   * Builds the dependencies without needing a factory instance. Each Provider has a distinct type
   * argument, so a swapped argument order fails to compile instead of wiring the wrong repository.
   */
  public static PresenterDependencies newInstance(Provider<Context> contextProvider,
      Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      Provider<SyncEventRecorder> extraProvider) {
    return new PresenterDependencies(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, leafTimerRepositoryProvider, leafAlarmRepositoryProvider, extraProvider);
  }

  /**
   * Returns a new object on every call, because newInstance always uses new and nothing is stored
   * between calls.
   */
  @Override
  public PresenterDependencies get() {
    return newInstance(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, leafTimerRepositoryProvider, leafAlarmRepositoryProvider, extraProvider);
  }
}
