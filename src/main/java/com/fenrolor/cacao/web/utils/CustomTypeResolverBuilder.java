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
        synchronized (this) {
            if (_defaultImpl == null && !baseType.isAbstract()) {
                defaultImpl(baseType.getRawClass());
                try {
                    return super.buildTypeDeserializer(config, baseType, subtypes);
                } finally {
                    defaultImpl(null);
                }
            }
            return super.buildTypeDeserializer(config, baseType, subtypes);
        }
    }
}
