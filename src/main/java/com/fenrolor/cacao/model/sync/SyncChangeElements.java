/*
 * Carries the server's changed entities as a map from group name to a set of entities, filled by
 * Jackson through the setter with unknown keys skipped, and compared by that map alone.
 */
package com.fenrolor.cacao.model.sync;

import com.fenrolor.cacao.model.Entity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;
import java.util.Set;

/**
 * The entities changed on the server since the sync cursor, by entity group ("leaf", "user", ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncChangeElements {

    private Map<String, Set<Entity>> elements;

    public Map<String, Set<Entity>> getElements() {
        return elements;
    }

    public void setElements(Map<String, Set<Entity>> elements) {
        this.elements = elements;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when both maps are null or when the maps are equal by
        // Map.equals.
        return this == o || (o instanceof SyncChangeElements
                && (elements != null ? elements.equals(((SyncChangeElements) o).elements) : ((SyncChangeElements) o).elements == null));
    }

    @Override
    public int hashCode() {
        // A null map hashes to 0, matching equals, which treats two null maps as equal.
        return elements != null ? elements.hashCode() : 0;
    }
}
