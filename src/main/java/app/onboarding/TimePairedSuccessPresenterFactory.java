/*
 * Creates TimePairedSuccessPresenter instances from four providers: context, leaf repository, the
 * Leaf, and firmware settings repository. No module is involved. providePresenter calls the
 * presenter's package-private constructor directly, which compiles because this class is in the
 * same package.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;

import javax.inject.Provider;

public final class TimePairedSuccessPresenterFactory implements Provider<TimePairedSuccessScreen.TimePairedSuccessPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<LeafRepository> leafRepositoryProvider;
  private final Provider<Leaf> leafProvider;
  private final Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider;

  /**
   * The providers are only stored here; nothing is resolved until get() is called.
   */
  public TimePairedSuccessPresenterFactory(Provider<Context> contextProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<Leaf> leafProvider,
      Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafProvider = leafProvider;
    this.fwSettingsRepositoryProvider = fwSettingsRepositoryProvider;
  }

  public static TimePairedSuccessPresenterFactory create(Provider<Context> contextProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<Leaf> leafProvider,
      Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider) {
    return new TimePairedSuccessPresenterFactory(contextProvider, leafRepositoryProvider, leafProvider, fwSettingsRepositoryProvider);
  }

  /**
   * Argument order matches the presenter constructor: context, leaf repository, leaf, then
   * firmware settings repository.
   */
  public static TimePairedSuccessScreen.TimePairedSuccessPresenter providePresenter(
      Context context, LeafRepository leafRepository, Leaf leaf, LeafFwSettingsRepository leafFwSettingsRepository) {
    return new TimePairedSuccessScreen.TimePairedSuccessPresenter(context, leafRepository, leaf, leafFwSettingsRepository);
  }

  @Override
  public TimePairedSuccessScreen.TimePairedSuccessPresenter get() {
    // All four providers are resolved on every call and a new presenter is constructed each time,
    // so two calls never return the same presenter object.
    return providePresenter(contextProvider.get(), leafRepositoryProvider.get(), leafProvider.get(), fwSettingsRepositoryProvider.get());
  }
}
