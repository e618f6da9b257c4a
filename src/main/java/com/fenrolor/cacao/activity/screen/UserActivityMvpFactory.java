/*
 * Provides the presenter–view Link for the user activity screen by delegating to
 * UserActivityModule.createMvp. On each get call it resolves a ComponentFactory, a
 * UserActivityPresenterCreator and a UserActivityView from their providers. It hands all three to
 * the module fixed at construction, which registers the view's calendar before it creates the
 * presenter. A null result from the module becomes a NullPointerException instead of being
 * returned.
 */
package com.fenrolor.cacao.activity.screen;

import com.fenrolor.cacao.activity.ui.UserActivityView;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class UserActivityMvpFactory implements Provider<Link<UserActivityScreen.UserActivityPresenter, UserActivityView>> {
  private final UserActivityScreen.UserActivityModule module;

  private final Provider<ComponentFactory> componentFactoryProvider;

  private final Provider<UserActivityPresenterCreator> presenterCreatorProvider;

  private final Provider<UserActivityView> viewProvider;

  public UserActivityMvpFactory(UserActivityScreen.UserActivityModule module,
      Provider<ComponentFactory> componentFactoryProvider,
      Provider<UserActivityPresenterCreator> presenterCreatorProvider,
      Provider<UserActivityView> viewProvider) {
    this.module = module;
    this.componentFactoryProvider = componentFactoryProvider;
    this.presenterCreatorProvider = presenterCreatorProvider;
    this.viewProvider = viewProvider;
  }

  public static UserActivityMvpFactory create(
      UserActivityScreen.UserActivityModule module,
      Provider<ComponentFactory> componentFactoryProvider,
      Provider<UserActivityPresenterCreator> presenterCreatorProvider,
      Provider<UserActivityView> viewProvider) {
    return new UserActivityMvpFactory(module, componentFactoryProvider, presenterCreatorProvider, viewProvider);
  }

  public static Link<UserActivityScreen.UserActivityPresenter, UserActivityView> createMvp(
      UserActivityScreen.UserActivityModule module,
      ComponentFactory componentFactory,
      UserActivityPresenterCreator presenterCreator,
      UserActivityView view) {
    // Static, so the Link can be built from values that are already resolved. The arguments follow
    // the order of the module's createMvp parameters.
    return Preconditions.checkNotNullFromProvides(module.createMvp(componentFactory, presenterCreator, view));
  }

  @Override
  public Link<UserActivityScreen.UserActivityPresenter, UserActivityView> get() {
    // All three providers are queried again on every call, so two gets share a view only if the
    // view provider itself returns the same object.
    return createMvp(module, componentFactoryProvider.get(), presenterCreatorProvider.get(), viewProvider.get());
  }
}
