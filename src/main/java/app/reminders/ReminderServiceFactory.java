/*
 * Supplies ReminderService by asking a RemindersModule, stored in the field deviceIdentity, to
 * build one from an injected Context and RemindersRepository. get() resolves both providers on
 * every call and passes them to the static provideReminderService. That method rejects a null
 * result with NullPointerException.
 */
package app.reminders;

import android.content.Context;

import com.fenrolor.cacao.data.repository.RemindersRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.reminder.ReminderService;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ReminderServiceFactory implements Provider<ReminderService> {
    // The module instance is fixed at construction; only the context and repository are resolved
    // on each get().
    private final RemindersModule deviceIdentity;

    private final Provider<Context> contextProvider;

    private final Provider<RemindersRepository> repositoryProvider;

    public ReminderServiceFactory(RemindersModule deviceIdentity, Provider<Context> contextProvider, Provider<RemindersRepository> repositoryProvider) {
        this.deviceIdentity = deviceIdentity;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ReminderServiceFactory create(RemindersModule deviceIdentity, Provider<Context> contextProvider, Provider<RemindersRepository> repositoryProvider) {
        return new ReminderServiceFactory(deviceIdentity, contextProvider, repositoryProvider);
    }

    public static ReminderService provideReminderService(RemindersModule deviceIdentity, Context context, RemindersRepository repository) {
        return Preconditions.checkNotNullFromProvides(deviceIdentity.createReminderService(context, repository));
    }

    @Override
    public ReminderService get() {
        // Whether repeated calls share one ReminderService depends on createReminderService and on
        // how this provider is scoped, not on this class.
        return provideReminderService(deviceIdentity, contextProvider.get(), repositoryProvider.get());
    }
}
