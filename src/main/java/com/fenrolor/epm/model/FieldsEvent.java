/*
 * Timestamped event holding an open-ended field map, serialized as one flat JSON object with ts
 * beside the other fields. Reading parses the whole object into a map and takes ts from that map
 * as the timestamp. Writing copies the fields, adds ts, and writes the map back.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import events.EpmEvent;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import app.gson.model.JsonMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FieldsEvent implements EpmEvent {

    public static FieldsEvent create(long ts, Map<String, Object> fieldMap) {
        return new MetadataEventValue(fieldMap, ts);
    }

    public static TypeAdapter<FieldsEvent> typeAdapter(Gson gson) {
        return new JsonAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();


    @SerializedName("fields")
    public abstract Map<String, Object> getFields();

    @Override
    public FieldsEvent withTimestamp(long timestamp) {
        return create(timestamp, getFields());
    }
    public static class JsonAdapter extends TypeAdapter<FieldsEvent> {
        private final Gson gson;
        public JsonAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public FieldsEvent read(JsonReader jsonReader) throws IOException {
            // The whole object becomes one map, with no per-field adapters. A missing ts makes the
            // cast and longValue call throw a NullPointerException. The ts entry also stays inside
            // the map passed to create.
            Map fields = (Map)this.gson.fromJson(jsonReader, JsonMapper.mapTypeToken());
            // Numbers in the parsed map are Doubles, so the timestamp is narrowed from there
            return create(((Double)fields.get("ts")).longValue(), fields);
        }

        @Override
        public void write(JsonWriter jsonWriter, FieldsEvent object) throws IOException {
            // The copy leaves the event's own map untouched. It places ts last, unless the fields
            // already contain ts, in which case that key keeps its position and takes the
            // timestamp's value. A null event throws here.
            Map<String, Object> out = new LinkedHashMap<>(object.getFields());
            out.put("ts", object.getTimestamp());
            this.gson.toJson(out, JsonMapper.mapTypeToken(), jsonWriter);
        }
    }
}
