package calibration;

import app.gson.model.EmptyObjectTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * A device calibration. ModelTypeAdapterFactory serializes it; nothing reads fields of it.
 */
public class Calibration {

    public static TypeAdapter<Calibration> typeAdapter(Gson gson) {
        return new EmptyObjectTypeAdapter<>(Calibration::new);
    }
}
