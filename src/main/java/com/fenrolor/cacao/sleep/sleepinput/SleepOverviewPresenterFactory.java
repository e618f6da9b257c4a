/*
 * Creates overview presenters by merging per-screen data with shared dependencies resolved from
 * four providers at creation time. The per-screen data is the sleep input, its quality segments
 * and a listener. The module's createMvp calls create with the screen's own values.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.sleep.model.SleepQualitySegment;

import java.util.List;

import javax.inject.Provider;

public final class SleepOverviewPresenterFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SleepInputService> sleepInputServiceProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Holds providers rather than values, so each presenter gets its dependencies as they stand when
   * it is created.
   */
  public SleepOverviewPresenterFactory(Provider<Context> contextProvider,
                                       Provider<SleepInputService> sleepInputServiceProvider,
                                       Provider<UserConfigRepository> userConfigRepositoryProvider,
                                       Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sleepInputServiceProvider = sleepInputServiceProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public SleepOverviewScreen.Presenter create(SleepInputService.SleepInputWithSource sleepInputWithSource,
                          List<SleepQualitySegment> sleepQualitySegments,
                          SleepOverviewScreen.SleepOverviewListener listener) {
    // The three screen arguments come first in the presenter constructor, followed by the four
    // resolved dependencies; each provider is called once per create.
    return new SleepOverviewScreen.Presenter(sleepInputWithSource, sleepQualitySegments, listener,
        contextProvider.get(), sleepInputServiceProvider.get(), userConfigRepositoryProvider.get(),
        userRepositoryProvider.get());
  }
}
