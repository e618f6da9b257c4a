/*
 * Provider that builds the presenter–view Link through LogInScreenModule.createPresenter. It
 * resolves the request factory and the view from their providers on every get(), and each call
 * creates a new Link. checkNotNullFromProvides throws NullPointerException if the module returns
 * null.
 */
package com.fenrolor.cacao.user.auth.login;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class LogInScreenModule_ProvidePresenterFactory implements javax.inject.Provider {
  private final LogInScreen.LogInScreenModule module;

  private final javax.inject.Provider<LogInRequestFactory> requestFactory;

  private final javax.inject.Provider<LogInView> view;

  public LogInScreenModule_ProvidePresenterFactory(
      LogInScreen.LogInScreenModule module,
      javax.inject.Provider<LogInRequestFactory> requestFactory,
      javax.inject.Provider<LogInView> view) {
    this.module = module;
    this.requestFactory = requestFactory;
    this.view = view;
  }

  @Override
  public Link<LogInScreen.LogInPresenter, LogInView> get() {
    // Both providers are asked again on each call, so the view instance is fresh only if its
    // provider makes one.
    return proxyProvidePresenter(module, requestFactory.get(), view.get());
  }

  public static LogInScreenModule_ProvidePresenterFactory create(
      LogInScreen.LogInScreenModule module,
      javax.inject.Provider<LogInRequestFactory> requestFactory,
      javax.inject.Provider<LogInView> view) {
    return new LogInScreenModule_ProvidePresenterFactory(module, requestFactory, view);
  }

  /** Proxies {@link LogInScreen.LogInScreenModule#createPresenter} */
  public static Link<LogInScreen.LogInPresenter, LogInView> proxyProvidePresenter(
      LogInScreen.LogInScreenModule instance,
      LogInRequestFactory presenterFactory,
      LogInView view) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(presenterFactory, view));
  }
}
