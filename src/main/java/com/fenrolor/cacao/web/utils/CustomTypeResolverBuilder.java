package com.fenrolor.cacao.web.utils;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.jsontype.impl.StdTypeResolverBuilder;

import java.util.Collection;

/**
 * Reads "typeName" as usual; a concrete model class that the JSON names no type for (a nested
 * user, a config) stands for itself.
 */
public class CustomTypeResolverBuilder extends StdTypeResolverBuilder {

    @Override
    public TypeDeserializer buildTypeDeserializer(DeserializationConfig config, JavaType baseType, Collection<NamedType> subtypes) {
        if (_defaultImpl == null && !baseType.isAbstract()) {
            return defaultImpl(baseType.getRawClass()).buildTypeDeserializer(config, baseType, subtypes);
        }
        return super.buildTypeDeserializer(config, baseType, subtypes);
    }
}
