/*
 * Builds UserCustomActivitySync instances for dependency injection from five injected providers:
 * context, user repository, user custom activity repository, custom activity repository and web
 * service. get() fetches each dependency and passes them on in the constructor's order. It must
 * stay in this package because that constructor is package-private.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.web.service.UserCustomActivityWebService;

import javax.inject.Provider;

public final class UserCustomActivitySyncProvider implements Provider<UserCustomActivitySync> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider;

  private final Provider<CustomActivityRepository> customActivityRepositoryProvider;

  private final Provider<UserCustomActivityWebService> webServiceProvider;

  public UserCustomActivitySyncProvider(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider,
      Provider<CustomActivityRepository> customActivityRepositoryProvider,
      Provider<UserCustomActivityWebService> webServiceProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userCustomActivityRepositoryProvider = userCustomActivityRepositoryProvider;
    this.customActivityRepositoryProvider = customActivityRepositoryProvider;
    this.webServiceProvider = webServiceProvider;
  }

  /**
   * The parameter named userCustomActivityRepositoryProvider1 is passed on in third position,
   * matching the constructor's user custom activity repository slot.
   */
  public static UserCustomActivitySyncProvider create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider1,
      Provider<CustomActivityRepository> customActivityRepositoryProvider,
      Provider<UserCustomActivityWebService> webServiceProvider) {
    return new UserCustomActivitySyncProvider(contextProvider, userRepositoryProvider, userCustomActivityRepositoryProvider1, customActivityRepositoryProvider, webServiceProvider);
  }

  public static UserCustomActivitySync provide(Context context, UserRepository userRepository,
      UserCustomActivityRepository userCustomActivityRepository, CustomActivityRepository customActivityRepository,
      UserCustomActivityWebService webService) {
    return new UserCustomActivitySync(context, userRepository, userCustomActivityRepository, customActivityRepository, webService);
  }

  @Override
  public UserCustomActivitySync get() {
    // Every call constructs a new UserCustomActivitySync and fetches all five dependencies anew. A
    // fresh Context here also gives the new instance its own ContentResolver reference.
    return provide(contextProvider.get(), userRepositoryProvider.get(), userCustomActivityRepositoryProvider.get(), customActivityRepositoryProvider.get(), webServiceProvider.get());
  }
}
