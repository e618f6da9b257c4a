/*
 * Obtains the UserSegmentRepository from RepositoryModule2: get() takes a
 * UserSegmentRepositoryFactory from its provider on each call and passes it, together with the
 * module, to provide. Only the factory is resolved lazily; the module instance is fixed when this
 * object is built.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class UserSegmentRepositoryProvider implements Provider<UserSegmentRepository> {
  private final RepositoryModule2 component;

  private final Provider<UserSegmentRepositoryFactory> userSegmentRepositoryFactoryProvider;

  public UserSegmentRepositoryProvider(RepositoryModule2 component,
      Provider<UserSegmentRepositoryFactory> userSegmentRepositoryFactoryProvider) {
    this.component = component;
    this.userSegmentRepositoryFactoryProvider = userSegmentRepositoryFactoryProvider;
  }

  public static UserSegmentRepositoryProvider create(RepositoryModule2 component,
      Provider<UserSegmentRepositoryFactory> userSegmentRepositoryFactoryProvider) {
    return new UserSegmentRepositoryProvider(component, userSegmentRepositoryFactoryProvider);
  }

  public static UserSegmentRepository provide(RepositoryModule2 component,
      UserSegmentRepositoryFactory userSegmentRepositoryFactory) {
    // A null result from provideUserSegmentRepository is rejected with an exception by Dagger's
    // checkNotNullFromProvides, instead of being returned to the caller.
    return Preconditions.checkNotNullFromProvides(component.provideUserSegmentRepository(userSegmentRepositoryFactory));
  }

  @Override
  public UserSegmentRepository get() {
    return provide(component, userSegmentRepositoryFactoryProvider.get());
  }
}
