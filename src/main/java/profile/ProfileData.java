package profile;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * The user's profile data. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class ProfileData {

    public static TypeAdapter<ProfileData> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(ProfileData::new);
    }
}
