/*
 * Builds the presenter for the data sync screen from six injected providers. No provider is read
 * when the factory is built. Each createPresenter call reads all six, so the presenter holds
 * whatever they return at that moment.
 */
package com.fenrolor.cacao.onboarding;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.stress.StressRepository;

import app.meditation.MeditationRepository2;

import javax.inject.Provider;

public final class DataSyncPresenterFactory {

  private final Provider<UserConfigRepository> userConfigRepository;
  private final Provider<LeafService> leafService;
  private final Provider<UserDataRepository> userDataRepository;
  /**
   * Supplies the meditation repository. The presenter reads its meditation data first, before it
   * loads stress factors and requests the partial sync.
   */
  private final Provider<MeditationRepository2> syncRepository;
  private final Provider<StressRepository> stressRepository;
  private final Provider<SpringRepository> springRepository;

  public DataSyncPresenterFactory(
      Provider<UserConfigRepository> userConfigRepository,
      Provider<LeafService> leafService,
      Provider<UserDataRepository> userDataRepository,
      Provider<MeditationRepository2> syncRepository,
      Provider<StressRepository> stressRepository,
      Provider<SpringRepository> springRepository
  ) {

    this.userConfigRepository = userConfigRepository;
    this.leafService = leafService;
    this.userDataRepository = userDataRepository;
    this.syncRepository = syncRepository;
    this.stressRepository = stressRepository;
    this.springRepository = springRepository;
  }

  /**
   * Every call builds a new presenter and reads each provider again. The same context is used for
   * the presenter's navigation, dialogs and sync requests.
   */
  public DataSyncScreen.DataSyncPresenter createPresenter(Context context) {
    return new DataSyncScreen.DataSyncPresenter(
        context,
        userConfigRepository.get(),
        leafService.get(),
        userDataRepository.get(),
        syncRepository.get(),
        stressRepository.get(),
        springRepository.get()
    );
  }
}
