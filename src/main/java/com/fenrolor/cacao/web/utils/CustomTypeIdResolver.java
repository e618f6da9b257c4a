package com.fenrolor.cacao.web.utils;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

/**
 * The "typeName" of an entity is the simple name of its model class in com.fenrolor.cacao.model.
 * A name the app has no class for resolves to no type, so the base type's default is used.
 */
public class CustomTypeIdResolver extends TypeIdResolverBase {

    private static final String MODEL_PACKAGE = "com.fenrolor.cacao.model.";

    private JavaType baseType;

    @Override
    public void init(JavaType baseType) {
        this.baseType = baseType;
    }

    @Override
    public String idFromValue(Object value) {
        return value.getClass().getSimpleName();
    }

    @Override
    public String idFromValueAndType(Object value, Class<?> suggestedType) {
        return suggestedType.getSimpleName();
    }

    @Override
    public JavaType typeFromId(DatabindContext context, String id) {
        Class<?> type;
        try {
            type = Class.forName(MODEL_PACKAGE + id);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return context.constructSpecializedType(baseType, type);
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        return JsonTypeInfo.Id.CUSTOM;
    }
}
