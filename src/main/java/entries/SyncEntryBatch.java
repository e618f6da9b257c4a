package entries;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * A batch of sync entries. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class SyncEntryBatch {

    public static TypeAdapter<SyncEntryBatch> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(SyncEntryBatch::new);
    }
}
