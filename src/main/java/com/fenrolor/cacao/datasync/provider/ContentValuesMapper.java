package com.fenrolor.cacao.datasync.provider;

import android.content.ContentValues;

/**
 * Maps an entity to {@link ContentValues}.
 *
 * @param <T> Entity to map to {@link ContentValues}
 */
public interface ContentValuesMapper<T> {

    /**
     * Produces the column values for a single entity of type T.
     */
    ContentValues toContentValues(T t);
}
