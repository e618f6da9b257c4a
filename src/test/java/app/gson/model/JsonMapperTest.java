/*
 * Checks JSON conversion of two models. toMap writes a model through its own type adapter into a
 * plain map, and FieldsEvent round-trips through defaultGson with its timestamp and field map.
 */
package app.gson.model;

import static org.junit.Assert.assertEquals;

import com.fenrolor.epm.model.AdvertisingConfig;
import com.fenrolor.epm.model.FieldsEvent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JsonMapperTest {

    @Test
    public void toMapWritesAModelThroughItsOwnAdapter() {
        Map<String, Object> map = JsonMapper.toMap(AdvertisingConfig.create(1000L, 2, 3, 4), AdvertisingConfig.class);

        // Gson reads numbers into an Object map as Double, hence 1000.0 for the long timestamp.
        assertEquals(1000.0, map.get("ts"));
        assertEquals(2.0, map.get("advertisingInterval"));
        assertEquals(4.0, map.get("autoAdvertisingInterval"));
    }

    @Test
    public void fieldsEventComesBackWithItsTimestampAndFields() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("ts", 42.0);
        fields.put("battery", "low");

        String json = JsonMapper.defaultGson().toJson(FieldsEvent.create(42L, fields), FieldsEvent.class);
        FieldsEvent read = JsonMapper.defaultGson().fromJson(json, FieldsEvent.class);

        assertEquals(42L, read.getTimestamp());
        assertEquals("low", read.getFields().get("battery"));
    }

    @Test
    public void aRestampedFieldsEventIsWrittenWithItsNewTimestamp() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("ts", 42.0);

        String json = JsonMapper.defaultGson().toJson(FieldsEvent.create(42L, fields).withTimestamp(1042L), FieldsEvent.class);

        // The fields map still holds ts 42.0, yet the written event reads back with 1042, so the
        // timestamp set by withTimestamp wins.
        assertEquals(1042L, JsonMapper.defaultGson().fromJson(json, FieldsEvent.class).getTimestamp());
    }
}
