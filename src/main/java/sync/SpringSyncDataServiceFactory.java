/*
 * A javax.inject Provider for SpringSyncDataService that holds providers rather than values, so
 * each get() pulls the current context and database and returns a new service.
 */
package sync;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import javax.inject.Provider;

/**
 * Builds a new SpringSyncDataService from the current context and database on every get().
 */
public final class SpringSyncDataServiceFactory implements Provider<SpringSyncDataService> {
    private final Provider<Context> contextProvider;
    private final Provider<FirebaseDatabase> databaseProvider;

    public SpringSyncDataServiceFactory(Provider<Context> contextProvider, Provider<FirebaseDatabase> databaseProvider) {
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Static counterpart of the constructor, so the factory can be built without new.
     */
    public static SpringSyncDataServiceFactory create(Provider<Context> contextProvider, Provider<FirebaseDatabase> databaseProvider) {
        return new SpringSyncDataServiceFactory(contextProvider, databaseProvider);
    }

    public static SpringSyncDataService newInstance(Context context, FirebaseDatabase database) {
        return new SpringSyncDataService(context, database);
    }

    @Override
    public SpringSyncDataService get() {
        // There is no caching: two get() calls give two distinct services.
        return newInstance(contextProvider.get(), databaseProvider.get());
    }
}
