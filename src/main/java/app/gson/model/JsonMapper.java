/*
 * Builds one shared Gson, configured by GsonConfigurator plus the model and event adapter
 * factories. It uses that Gson to turn objects into String-keyed maps by serializing them to JSON
 * and parsing the JSON back.
 */
package app.gson.model;

import com.fenrolor.epm.model.EventAdapters;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gsonconfig.GsonConfigurator;

import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class JsonMapper {
    /**
     * The holder class delays building the Gson until its first use, and JVM class initialization
     * makes that build happen once, even across threads.
     */
    private static class GsonHolder {
        private static final Gson gson = configureBuilder(new GsonBuilder()).create();
    }

    public static Gson defaultGson() {
        return GsonHolder.gson;
    }

    public static Type mapTypeToken() {
        return new TypeToken<Map<String, Object>>() {

        }.getType();
    }

    public static GsonBuilder configureBuilder(final GsonBuilder builder) {
        Preconditions.checkNotNull(builder, "Builder cannot be null");
        return GsonConfigurator.configure(builder)
                .registerTypeAdapterFactory(TypeAdapterFactoryBase.createDefaultFactory())
                .registerTypeAdapterFactory(EventAdapters.typeAdapterFactory());
    }

    public static Map<String, Object> toMapWithGson(final Gson gson, final Object obj, final Type type) {
        // type steers how obj is written, so passing a declared supertype or a generic type can
        // change which fields reach the map.
        return gson.fromJson(gson.toJson(obj, type), mapTypeToken());
    }

    public static Map<String, Object> toMap(final Object obj, final Type type) {
        return toMapWithGson(GsonHolder.gson, obj, type);
    }
}
