package gsonconfig;

import com.google.gson.GsonBuilder;

/**
 * The app's common Gson settings, applied before the model type adapter factories. The callers ask
 * for no setting beyond Gson's defaults, so the builder is handed back as it is.
 */
public final class GsonConfigurator {

    private GsonConfigurator() {
    }

    public static GsonBuilder configure(GsonBuilder builder) {
        return builder;
    }
}
