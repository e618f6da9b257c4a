// Part of the stand-in for the app's REST backend (see BackendServer): the entities the server
// holds, in memory, by entity group ("user", "leaf", "leaf-alarm", ... as the sync requests name
// them). Each entity keeps its JSON as the app sent it plus the server's id ("id") and its time of
// change ("modifiedTmstp", epoch millis), an owner (the user's server id) or none: shared entities
// (firmware settings and the like, read from the data file) are seen by every user, and a device
// the server knows but nobody owns is seen by no sync. Deleting leaves a tombstone that the next
// sync of its owner reports among the deleted ids.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class EntityStore {
    static final ObjectMapper JSON = new ObjectMapper();

    static final class Stored {
        final String group;
        final boolean shared;
        final long created;
        String owner;
        long modified;
        ObjectNode json;

        Stored(String group, String owner, boolean shared, ObjectNode json, long created) {
            this.group = group;
            this.owner = owner;
            this.shared = shared;
            this.json = json;
            this.created = created;
        }

        String id() {
            return json.path("id").asText();
        }
    }

    private static final class Tombstone {
        final String group;
        final String owner;
        final String id;
        final long deleted;

        Tombstone(String group, String owner, String id, long deleted) {
            this.group = group;
            this.owner = owner;
            this.id = id;
            this.deleted = deleted;
        }
    }

    private final Map<String, Stored> entities = new LinkedHashMap<>();
    private final List<Tombstone> tombstones = new ArrayList<>();
    private long lastStamp;

    /** The server's clock: epoch millis, strictly increasing, so that no change shares a sync cursor. */
    synchronized long tick() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    /** Stores a new entity under a new id, or the id the data file gives it (others refer to it by that). */
    synchronized Stored create(String group, String owner, boolean shared, ObjectNode json) {
        if (!json.hasNonNull("id")) json.put("id", UUID.randomUUID().toString());
        Stored stored = new Stored(group, owner, shared, json, tick());
        entities.put(stored.id(), stored);
        touch(stored);
        return stored;
    }

    /** The fields given replace those stored; the id stays. */
    synchronized Stored update(Stored stored, ObjectNode changes) {
        changes.remove("id");
        stored.json.setAll(changes);
        touch(stored);
        return stored;
    }

    synchronized void touch(Stored stored) {
        stored.modified = tick();
        stored.json.put("modifiedTmstp", stored.modified);
    }

    /** The entity of this group owned by the user, or null. */
    synchronized Stored owned(String group, String owner, String id) {
        Stored stored = entities.get(id);
        return stored != null && stored.group.equals(group) && owner.equals(stored.owner) ? stored : null;
    }

    synchronized List<Stored> find(String group, Predicate<Stored> filter) {
        List<Stored> found = new ArrayList<>();
        for (Stored stored : entities.values()) {
            if (stored.group.equals(group) && filter.test(stored)) found.add(stored);
        }
        return found;
    }

    /** Removes the entity, or for a device only its owner, and records the deletion for that owner. */
    synchronized void delete(Stored stored, boolean keepRecord) {
        tombstones.add(new Tombstone(stored.group, stored.owner, stored.id(), tick()));
        if (keepRecord) {
            stored.owner = null;
        } else {
            entities.remove(stored.id());
        }
    }

    /**
     * What changed for the user in the asked groups from fromMillis to toMillis (both included;
     * no bound given means from the start, or up to now): {changedElements:{elements:{group:[…]}},
     * deletedElements:{deletedIds:{group:[{id}]}}, syncStats:{…}}. Every asked group is listed.
     */
    synchronized ObjectNode sync(String owner, List<String> groups, Long fromMillis, Long toMillis) {
        long now = tick();
        long from = fromMillis == null ? 0L : fromMillis;
        long to = toMillis == null ? now : Math.min(toMillis, now);
        ObjectNode elements = JSON.createObjectNode();
        ObjectNode deletedIds = JSON.createObjectNode();
        for (String group : groups) {
            elements.putArray(group);
            deletedIds.putArray(group);
        }
        int added = 0;
        int changed = 0;
        for (Stored stored : entities.values()) {
            boolean visible = stored.shared || owner.equals(stored.owner);
            if (visible && groups.contains(stored.group) && stored.modified >= from && stored.modified <= to) {
                ((ArrayNode) elements.get(stored.group)).add(stored.json.deepCopy());
                if (stored.created >= from) added++;
                else changed++;
            }
        }
        int deleted = 0;
        for (Tombstone tombstone : tombstones) {
            if (owner.equals(tombstone.owner) && groups.contains(tombstone.group)
                    && tombstone.deleted >= from && tombstone.deleted <= to) {
                ((ArrayNode) deletedIds.get(tombstone.group)).addObject().put("id", tombstone.id);
                deleted++;
            }
        }
        ObjectNode syncData = JSON.createObjectNode();
        syncData.putObject("changedElements").set("elements", elements);
        syncData.putObject("deletedElements").set("deletedIds", deletedIds);
        ObjectNode stats = syncData.putObject("syncStats");
        stats.put("syncFrom", from);
        stats.put("syncTo", to);
        stats.put("totalCount", added + changed + deleted);
        stats.put("deletedCount", deleted);
        stats.put("changedCount", changed);
        stats.put("addedCount", added);
        stats.put("savedCount", 0);
        return syncData;
    }

    /** A reference to an entity as the app's models read a nested one: its type and id. */
    static ObjectNode ref(String typeName, String id) {
        ObjectNode ref = JSON.createObjectNode();
        ref.put("typeName", typeName);
        ref.put("id", id);
        return ref;
    }

    static ObjectNode object(JsonNode node) {
        if (node == null || !node.isObject()) throw new BackendServer.HttpError(400, "A JSON object is expected");
        return (ObjectNode) node;
    }
}
