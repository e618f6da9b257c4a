/*
 * Carries the server's deleted entities as a map from group name to a set of DeletedEntity, filled
 * by Jackson through the setter with unknown keys skipped; equality and hash code depend on that
 * map only.
 */
package com.fenrolor.cacao.model.sync;

import com.fenrolor.cacao.model.DeletedEntity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;
import java.util.Set;

/**
 * The entities deleted on the server since the sync cursor, by entity group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncDeletedElements {

    private Map<String, Set<DeletedEntity>> deletedIds;

    public Map<String, Set<DeletedEntity>> getDeletedIds() {
        return deletedIds;
    }

    public void setDeletedIds(Map<String, Set<DeletedEntity>> deletedIds) {
        this.deletedIds = deletedIds;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both maps are null or when the maps are equal by Map.equals.
        return this == o || (o instanceof SyncDeletedElements
                && (deletedIds != null ? deletedIds.equals(((SyncDeletedElements) o).deletedIds) : ((SyncDeletedElements) o).deletedIds == null));
    }

    @Override
    public int hashCode() {
        // A null map hashes to 0, so two instances with null maps share a hash code as equals
        // requires.
        return deletedIds != null ? deletedIds.hashCode() : 0;
    }
}
