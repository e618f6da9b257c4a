package records;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * A stored record. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class StoredRecord {

    public static TypeAdapter<StoredRecord> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(StoredRecord::new);
    }
}
