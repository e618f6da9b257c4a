/*
 * A javax.inject Provider that builds an AuthManager from six dependency providers. Each get()
 * call asks every provider once and constructs a new AuthManager, so whether dependencies are
 * fresh or shared depends on the providers supplied. The static create and provideAuthManager
 * methods build the factory or an AuthManager directly, without get().
 */
package auth;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.web.service.FacebookWebService;
import com.fenrolor.cacao.web.service.TokenWebService;
import com.fenrolor.cacao.web.service.UserWebService;

import javax.inject.Provider;

public final class AuthManagerFactory implements Provider {
  /**
   * Providers are only stored; nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FacebookWebService> facebookServiceProvider;

  private final Provider<TokenWebService> tokenServiceProvider;

  private final Provider<UserWebService> userServiceProvider;

  private final Provider<TokenWebService> firebaseTokenServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AuthManagerFactory(Provider<Context> contextProvider,
      Provider<FacebookWebService> facebookServiceProvider,
      Provider<TokenWebService> tokenServiceProvider,
      Provider<UserWebService> userServiceProvider,
      Provider<TokenWebService> firebaseTokenServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.facebookServiceProvider = facebookServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.firebaseTokenServiceProvider = firebaseTokenServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static AuthManagerFactory create(Provider<Context> contextProvider,
      Provider<FacebookWebService> facebookServiceProvider,
      Provider<TokenWebService> tokenServiceProvider,
      Provider<UserWebService> userServiceProvider,
      Provider<TokenWebService> firebaseTokenServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AuthManagerFactory(contextProvider, facebookServiceProvider, tokenServiceProvider, userServiceProvider, firebaseTokenServiceProvider, userRepositoryProvider);
  }

  /**
   * Forwards its arguments to the AuthManager constructor in the same positional order.
   */
  public static AuthManager provideAuthManager(Context context,
      FacebookWebService facebookService, TokenWebService firebaseTokenService,
      UserWebService userService, TokenWebService tokenService, UserRepository userRepository) {
    return new AuthManager(context, facebookService, firebaseTokenService, userService, tokenService, userRepository);
  }

  @Override
  public AuthManager get() {
    // Resolves all six providers on each call, so every call yields a separate AuthManager.
    return provideAuthManager(contextProvider.get(), facebookServiceProvider.get(), tokenServiceProvider.get(), userServiceProvider.get(), firebaseTokenServiceProvider.get(), userRepositoryProvider.get());
  }
}
