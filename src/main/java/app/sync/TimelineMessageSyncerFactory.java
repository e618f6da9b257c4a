/*
 * Builds a TimelineMessageSyncer from a Context and the two timeline repositories, all drawn from
 * injected providers each time get() runs. create is a static alias for the constructor, and the
 * held providers are final and set once.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;

public final class TimelineMessageSyncerFactory implements javax.inject.Provider {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<LeafTimelineMessageRepository> messageRepositoryProvider;

  private final javax.inject.Provider<LeafTimelineMessageDescriptionI18nRepository> descriptionRepositoryProvider;

  public TimelineMessageSyncerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<LeafTimelineMessageRepository> messageRepositoryProvider,
      javax.inject.Provider<LeafTimelineMessageDescriptionI18nRepository> descriptionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.descriptionRepositoryProvider = descriptionRepositoryProvider;
  }

  public static TimelineMessageSyncerFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<LeafTimelineMessageRepository> messageRepositoryProvider,
      javax.inject.Provider<LeafTimelineMessageDescriptionI18nRepository> descriptionRepositoryProvider) {
    return new TimelineMessageSyncerFactory(contextProvider, messageRepositoryProvider, descriptionRepositoryProvider);
  }

  /**
   * The TimelineMessageSyncer constructor is package-private, so this factory has to stay in
   * app.sync. There is no null check here because a constructor call cannot yield null.
   */
  public static TimelineMessageSyncer provideTimelineMessageSyncer(Context context,
      LeafTimelineMessageRepository messageRepository,
      LeafTimelineMessageDescriptionI18nRepository descriptionRepository) {
    return new TimelineMessageSyncer(context, messageRepository, descriptionRepository);
  }

  @Override
  public TimelineMessageSyncer get() {
    // Each call resolves all three providers and returns a new syncer, so separate calls share no
    // syncer state.
    return provideTimelineMessageSyncer(contextProvider.get(), messageRepositoryProvider.get(), descriptionRepositoryProvider.get());
  }
}
