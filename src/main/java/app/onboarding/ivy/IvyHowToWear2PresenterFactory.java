/*
 * Provider that constructs an IvyHowToWear2Presenter on each get from four providers: context, the
 * leaf being set up, the leaf repository and the firmware settings repository. newPresenter does
 * the construction from ready values and can also be called on its own.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.IvyHowToWear2Screen.IvyHowToWear2Presenter;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;

import javax.inject.Provider;

public final class IvyHowToWear2PresenterFactory implements Provider<IvyHowToWear2Presenter> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the leaf whose id the presenter looks up in the repository and which it later marks
   * as an Ivy.
   */
  private final Provider<Leaf> leafProvider;

  private final Provider<LeafRepository> repositoryProvider;

  private final Provider<LeafFwSettingsRepository> settingsRepositoryProvider;

  public IvyHowToWear2PresenterFactory(Provider<Context> contextProvider,
      Provider<Leaf> leafProvider, Provider<LeafRepository> repositoryProvider,
      Provider<LeafFwSettingsRepository> settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.leafProvider = leafProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public IvyHowToWear2Presenter get() {
    // The argument order must match the presenter constructor: context, leaf, leaf repository,
    // firmware settings repository.
    return newPresenter(contextProvider.get(), leafProvider.get(), repositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static IvyHowToWear2PresenterFactory create(Provider<Context> contextProvider,
      Provider<Leaf> leafProvider, Provider<LeafRepository> repositoryProvider,
      Provider<LeafFwSettingsRepository> settingsRepositoryProvider) {
    return new IvyHowToWear2PresenterFactory(
        contextProvider, leafProvider, repositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Callable from other packages, while the presenter constructor it calls is package-private.
   */
  public static IvyHowToWear2Presenter newPresenter(Context context,
      Leaf leaf, LeafRepository leafRepository,
      LeafFwSettingsRepository leafFwSettingsRepository) {
    return new IvyHowToWear2Presenter(context, leaf, leafRepository, leafFwSettingsRepository);
  }
}
