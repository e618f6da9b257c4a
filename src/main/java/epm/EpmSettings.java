package epm;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Settings of the EPM processing. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class EpmSettings {

    public static TypeAdapter<EpmSettings> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(EpmSettings::new);
    }
}
