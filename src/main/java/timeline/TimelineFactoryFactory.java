/*
 * Adapts TimelineFactory to a javax.inject Provider. It keeps the factory and one provider for
 * each Timeline dependency. get pulls a value from each provider and passes them to
 * provideTimeline, which asks the factory for a Timeline and rejects a null result. No instance is
 * cached, so each get builds a new Timeline.
 */
package timeline;

import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;

import app.state.StateStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimelineFactoryFactory implements Provider<Timeline> {
  private final TimelineFactory factory;
  private final Provider<StateStore> dataSourceProvider;
  private final Provider<UserConfigRepository> configRepositoryProvider;
  private final Provider<UserTimelineMessageRepository> timelineRepositoryProvider;
  private final Provider<LeafTimelineMessageDescriptionI18nRepository> descriptionRepositoryProvider;

  public TimelineFactoryFactory(TimelineFactory factory,
      Provider<StateStore> dataSourceProvider,
      Provider<UserConfigRepository> configRepositoryProvider,
      Provider<UserTimelineMessageRepository> timelineRepositoryProvider,
      Provider<LeafTimelineMessageDescriptionI18nRepository> descriptionRepositoryProvider) {
    this.factory = factory;
    this.dataSourceProvider = dataSourceProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
    this.descriptionRepositoryProvider = descriptionRepositoryProvider;
  }

  /**
   * Static creation helper that only forwards to the constructor.
   */
  public static TimelineFactoryFactory create(TimelineFactory factory, Provider<StateStore> dataSourceProvider, Provider<UserConfigRepository> configRepositoryProvider, Provider<UserTimelineMessageRepository> timelineRepositoryProvider, Provider<LeafTimelineMessageDescriptionI18nRepository> descriptionRepositoryProvider) {
    return new TimelineFactoryFactory(factory, dataSourceProvider, configRepositoryProvider, timelineRepositoryProvider, descriptionRepositoryProvider);
  }

  public static Timeline provideTimeline(TimelineFactory instance,
      StateStore dataSource,
      UserConfigRepository configRepository,
      UserTimelineMessageRepository timelineRepository,
      LeafTimelineMessageDescriptionI18nRepository descriptionRepository) {
    // checkNotNullFromProvides throws a NullPointerException if create returns null, and otherwise
    // returns the Timeline unchanged.
    return Preconditions.checkNotNullFromProvides(instance.create(dataSource, configRepository, timelineRepository, descriptionRepository));
  }

  @Override
  public Timeline get() {
    // The providers are queried in argument order on every call, so each provider decides whether
    // its dependency is shared or fresh.
    return provideTimeline(factory, dataSourceProvider.get(), configRepositoryProvider.get(), timelineRepositoryProvider.get(), descriptionRepositoryProvider.get());
  }
}
