package app.leaf.connect;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import javax.inject.Provider;

/**
 * Builds a new LeafSyncStorage from the current context and database on every get().
 */
public final class LeafSyncStorageFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<FirebaseDatabase> databaseProvider;

    public LeafSyncStorageFactory(Provider<Context> provider, Provider<FirebaseDatabase> provider2) {
        this.contextProvider = provider;
        this.databaseProvider = provider2;
    }

    public static LeafSyncStorageFactory create(Provider<Context> provider, Provider<FirebaseDatabase> provider2) {
        return new LeafSyncStorageFactory(provider, provider2);
    }

    public static LeafSyncStorage provide(Context context, FirebaseDatabase database) {
        return new LeafSyncStorage(context, database);
    }

    @Override
    public LeafSyncStorage get() {
        return provide(this.contextProvider.get(), this.databaseProvider.get());
    }
}
