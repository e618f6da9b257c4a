/*
 * Abstract TypeAdapterFactory base whose static method returns a new ModelTypeAdapterFactory on
 * each call.
 */
package app.gson.model;

import com.google.gson.TypeAdapterFactory;

public abstract class TypeAdapterFactoryBase implements TypeAdapterFactory {

    public static TypeAdapterFactory createDefaultFactory() {
        return new ModelTypeAdapterFactory();
    }
}
