/*
 * Builds PeriodSync instances for dependency injection. This provider has to live in the same
 * package because PeriodSync's constructor is package-private.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.web.service.PeriodWebService;

import javax.inject.Provider;

public final class PeriodSyncProvider implements Provider<PeriodSync> {
  private final Provider<PeriodRepository> periodRepositoryProvider;

  private final Provider<PeriodWebService> periodWebServiceProvider;

  public PeriodSyncProvider(Provider<PeriodRepository> periodRepositoryProvider,
      Provider<PeriodWebService> periodWebServiceProvider) {
    this.periodRepositoryProvider = periodRepositoryProvider;
    this.periodWebServiceProvider = periodWebServiceProvider;
  }

  public static PeriodSyncProvider create(Provider<PeriodRepository> periodRepositoryProvider,
      Provider<PeriodWebService> periodWebServiceProvider) {
    return new PeriodSyncProvider(periodRepositoryProvider, periodWebServiceProvider);
  }

  public static PeriodSync provide(PeriodRepository repository, PeriodWebService webService) {
    return new PeriodSync(repository, webService);
  }

  @Override
  public PeriodSync get() {
    // Creates a new PeriodSync on every call, fetching the repository and web service from their
    // providers each time.
    return provide(periodRepositoryProvider.get(), periodWebServiceProvider.get());
  }
}
