package records;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * A set of stored records. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class StoredRecordSet {

    public static TypeAdapter<StoredRecordSet> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(StoredRecordSet::new);
    }
}
