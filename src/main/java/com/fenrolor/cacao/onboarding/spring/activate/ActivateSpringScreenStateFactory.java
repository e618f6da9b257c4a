package com.fenrolor.cacao.onboarding.spring.activate;

import android.content.Context;

import com.fenrolor.cacao.util.BleLocationStatus;

import we.a_2;

/**
 * Despite its name, this builds ActivateSpringPresenter instances. Each get constructs a new
 * presenter from the current context and BleLocationStatus.
 */
public final class ActivateSpringScreenStateFactory
    implements a_2<ActivateSpringScreen.ActivateSpringPresenter> {
  private final a_2<Context> contextProvider;
  private final a_2<BleLocationStatus> dataProvider;

  public ActivateSpringScreenStateFactory(a_2<Context> contextProvider,
      a_2<BleLocationStatus> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ActivateSpringScreenStateFactory create(a_2<Context> contextProvider,
      a_2<BleLocationStatus> dataProvider) {
    return new ActivateSpringScreenStateFactory(contextProvider, dataProvider);
  }

  public static ActivateSpringScreen.ActivateSpringPresenter provideScreenState(Context context,
      BleLocationStatus data) {
    return new ActivateSpringScreen.ActivateSpringPresenter(context, data);
  }

  @Override
  public ActivateSpringScreen.ActivateSpringPresenter get() {
    return provideScreenState(contextProvider.get(), dataProvider.get());
  }
}
