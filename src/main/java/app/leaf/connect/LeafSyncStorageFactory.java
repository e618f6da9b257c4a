/*
 * Supplies LeafSyncStorage instances through the Provider interface. On each call, get resolves
 * both a Context and a FirebaseDatabase from the injected providers and passes them to the static
 * provide. provide constructs a new storage object, so repeated calls never return the same
 * instance.
 */
package app.leaf.connect;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import javax.inject.Provider;

public final class LeafSyncStorageFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<FirebaseDatabase> databaseProvider;

    public LeafSyncStorageFactory(Provider<Context> contextProvider, Provider<FirebaseDatabase> databaseProvider) {
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
    }

    public static LeafSyncStorageFactory create(Provider<Context> contextProvider, Provider<FirebaseDatabase> databaseProvider) {
        return new LeafSyncStorageFactory(contextProvider, databaseProvider);
    }

    public static LeafSyncStorage provide(Context context, FirebaseDatabase database) {
        return new LeafSyncStorage(context, database);
    }

    @Override
    public LeafSyncStorage get() {
        return provide(this.contextProvider.get(), this.databaseProvider.get());
    }
}
