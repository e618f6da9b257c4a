package entries;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * One entry of a sync. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class SyncEntry {

    public static TypeAdapter<SyncEntry> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(SyncEntry::new);
    }
}
