package app.leaf.connect;

import android.content.Context;

import com.google.firebase.database.c_2;

import we.a_2;

/**
 * Builds a new LeafSyncStorage from the current context and database on every get().
 */
public final class LeafSyncStorageFactory implements a_2 {
    private final a_2<Context> contextProvider;
    private final a_2<c_2> databaseProvider;

    public LeafSyncStorageFactory(a_2<Context> provider, a_2<c_2> provider2) {
        this.contextProvider = provider;
        this.databaseProvider = provider2;
    }

    public static LeafSyncStorageFactory create(a_2<Context> provider, a_2<c_2> provider2) {
        return new LeafSyncStorageFactory(provider, provider2);
    }

    public static LeafSyncStorage provide(Context context, c_2 database) {
        return new LeafSyncStorage(context, database);
    }

    @Override
    public LeafSyncStorage get() {
        return provide(this.contextProvider.get(), this.databaseProvider.get());
    }
}
