/*
 * A dependency-injection provider that builds TimeZoneHistoryRepository instances from a
 * FirebaseDatabase provider. Each get call asks the database provider again and constructs a new
 * repository, and nothing is cached.
 */
package app.location.timezone;

import com.google.firebase.database.FirebaseDatabase;

import javax.inject.Provider;

public final class TimeZoneHistoryRepositoryFactory implements Provider<TimeZoneHistoryRepository> {
    private final Provider<FirebaseDatabase> databaseProvider;

    public TimeZoneHistoryRepositoryFactory(Provider<FirebaseDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TimeZoneHistoryRepository get() {
        return newInstance(databaseProvider.get());
    }

    public static TimeZoneHistoryRepositoryFactory create(Provider<FirebaseDatabase> databaseProvider) {
        return new TimeZoneHistoryRepositoryFactory(databaseProvider);
    }

    /**
     * Builds a repository directly from a database the caller already holds, without going through
     * a provider.
     */
    public static TimeZoneHistoryRepository newInstance(FirebaseDatabase database) {
        return new TimeZoneHistoryRepository(database);
    }
}
