/*
 * Wraps one shared Jackson ObjectMapper, configured once in a static initializer, and offers
 * conversion helpers around it. On first use, every class named by ClassNameRegistry that can be
 * loaded is registered as a subtype under its simple name. The custom, Joda and Kotlin modules are
 * then added and lenient reading is enabled. On failure the helpers log and return null, an empty
 * list or map, or an empty string. convertToMap is the exception and lets errors propagate.
 */
package com.fenrolor.cacao.util;

import com.fenrolor.cacao.util.json.CustomModule;
import com.fenrolor.cqrs.registry.ClassNameRegistry;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonMapper {
    /**
     * Declared before the static block that uses it, since static initializers run in textual
     * order.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        for (String className : ClassNameRegistry.get()) {
            Class<?> clazz = loadClassOrNull(className);
            if (clazz != null) {
                // Polymorphic values that use name-based type ids refer to these classes by simple
                // class name.
                objectMapper.registerSubtypes(new NamedType(clazz, clazz.getSimpleName()));
            }
        }

        objectMapper.registerModule(new CustomModule());
        objectMapper.registerModule(new JodaModule());
        objectMapper.registerModule(new KotlinModule());

        // Unknown JSON properties are ignored, and a lone value is accepted where a collection is
        // expected, e.g. "a" is read as ["a"].
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    public static <T> T convert(Object from, Class<T> to) {
        T result = null;
        ObjectMapper mapper = getMapper();
        try {
            // Only IllegalArgumentException is caught; the caller then gets null and a log line.
            result = mapper.convertValue(from, to);
        } catch (IllegalArgumentException e) {
            timber.log.Timber.e(e, "An exception occurred during type conversion. Trying to convert value: %s to type %s", from.toString(), to.getSimpleName());
        }
        return result;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        T result = null;
        ObjectMapper mapper = getMapper();
        try {
            // Malformed JSON and mapping errors both surface as IOException subclasses, so the
            // caller gets null.
            result = mapper.readValue(json, clazz);
        } catch (IOException e) {
            timber.log.Timber.e(e, "An exception occurred during type conversion. Trying to convert value: %s to type %s", json.toString(), clazz.getSimpleName());
        }
        return result;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Null, empty or whitespace-only input gives an empty list without touching the mapper.
        if(json == null || json.trim().isEmpty()){
            return Collections.emptyList();
        }

        CollectionType ref = getMapper().getTypeFactory().constructCollectionType(List.class, clazz);
        try {
            return getMapper().readValue(json, ref);
        } catch (IOException e) {
            timber.log.Timber.e(e, "Can't deserialize %s to %s", json, clazz.getSimpleName());
            // Collections.emptyList is immutable, as is the empty map that readMetadata returns on
            // failure.
            return Collections.emptyList();
        }
    }

    /**
     * Returns the shared instance itself, so configuration changes made by a caller affect every
     * helper here.
     */
    public static ObjectMapper getMapper() {
        return objectMapper;
    }

    public static Map<String, Object> convertToMap(final Object fromValue) {
        TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {};
        // No try block, so a conversion failure reaches the caller as IllegalArgumentException.
        return getMapper().convertValue(fromValue, typeRef);
    }

    public static Map<String, Object> readMetadata(String metadata) {
        Map<String, Object> result = Collections.emptyMap();
        ObjectMapper objectMapper = getMapper();
        // Reads a JSON object into a HashMap, where nested objects and arrays become maps and
        // lists.
        MapType mapType = objectMapper.getTypeFactory().constructMapType(HashMap.class, String.class, Object.class);
        try {
            result = objectMapper.readValue(metadata, mapType);
        } catch (IOException e) {
            timber.log.Timber.e(e, "An exception occurred during metadata serialization");
        }
        return result;
    }

    public static String toJson(Object object) {
        // A serialization failure gives an empty string, not null.
        String json = "";
        try {
            json = getMapper().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            timber.log.Timber.e(e, "An exception occurred during json serialization");
        }
        return json;
    }

    private static Class<?> loadClassOrNull(String className) {
        Class<?> clazz = null;
        try {
            // A class this loader cannot find is logged and returned as null, and the static block
            // then skips it.
            clazz = JsonMapper.class.getClassLoader().loadClass(className);

        } catch (ClassNotFoundException e) {
            timber.log.Timber.e(e, "Error while loading class.");
        }
        return clazz;
    }
}
