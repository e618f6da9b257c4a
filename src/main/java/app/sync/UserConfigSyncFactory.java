/*
 * Supplies UserConfigSync instances through the javax.inject Provider interface. get() asks the
 * repository and web service providers for their values on every call and passes them to provide,
 * which builds a new UserConfigSync each time; create is a static shortcut for the constructor.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.web.service.UserWebService;

import javax.inject.Provider;
public final class UserConfigSyncFactory implements Provider<UserConfigSync> {
  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<UserWebService> userWebServiceProvider;

  public UserConfigSyncFactory(Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<UserWebService> userWebServiceProvider) {
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.userWebServiceProvider = userWebServiceProvider;
  }

  public static UserConfigSyncFactory create(
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<UserWebService> userWebServiceProvider) {
    return new UserConfigSyncFactory(userConfigRepositoryProvider, userWebServiceProvider);
  }

  public static UserConfigSync provide(UserConfigRepository userConfigRepository,
      UserWebService userWebService) {
    // Builds directly from ready dependencies, using the package-private constructor of
    // UserConfigSync.
    return new UserConfigSync(userConfigRepository, userWebService);
  }

  @Override
  public UserConfigSync get() {
    return provide(userConfigRepositoryProvider.get(), userWebServiceProvider.get());
  }
}
