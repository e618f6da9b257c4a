package epm;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Maps raw EPM data to events. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class EpmMapper {

    public static TypeAdapter<EpmMapper> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(EpmMapper::new);
    }
}
