/*
 * Tests the sync payload round trip through JsonMapper.getMapper(). One test reads a SyncData
 * whose changed entities are grouped under keys such as "user" and resolved to classes by
 * typeName. The other writes a User and reads a User back.
 */
package com.fenrolor.cacao.model.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.util.JsonMapper;

import java.util.Set;

import org.junit.Test;

/**
 * The sync answer as the sync code reads it through the app's mapper: changed entities by group,
 * each typed by its "typeName", and the ids of deleted ones.
 */
public class SyncDataTest {

    @Test
    public void readsChangedEntitiesByTypeNameAndDeletedIds() throws Exception {
        // Besides the entities, the JSON carries syncStats, which no assertion checks; each
        // entity's "id" is read back through getServerId.
        String json = "{\"changedElements\":{\"elements\":{\"user\":[{\"typeName\":\"User\",\"id\":\"u1\",\"name\":\"Ann\","
                + "\"userConfig\":{\"id\":\"c1\",\"weightMeasure\":\"kg\",\"metadata\":{\"a\":1}}}]}},"
                + "\"deletedElements\":{\"deletedIds\":{\"leaf\":[{\"id\":\"l1\"}]}},"
                + "\"syncStats\":{\"totalCount\":2}}";

        SyncData data = JsonMapper.getMapper().readValue(json, SyncData.class);

        Set<Entity> users = data.getChangedElements().getElements().get("user");
        // The cast holds only if typeName "User" made the mapper build a User; the group holds one
        // entity, so the iterator's first element is that entity.
        User user = (User) users.iterator().next();
        assertEquals("u1", user.getServerId());
        assertEquals("Ann", user.getName());
        assertEquals(UserConfig.WeightMeasure.kg, user.getUserConfig().getWeightMeasure());
        // assertEquals boxes 1 to an Integer, so the metadata value read from {"a":1} must come
        // back as an Integer 1; a Long 1 would fail.
        assertEquals(1, user.getUserConfig().getMetadata().get("a"));
        DeletedEntity deleted = data.getDeletedElements().getDeletedIds().get("leaf").iterator().next();
        assertEquals("l1", deleted.getServerId());
    }

    @Test
    public void writesTypeNameAndKeepsPasswordOutOfAnswers() throws Exception {
        User user = new User("Ann", "ann@example.org", "secret", null, null);

        String json = JsonMapper.getMapper().writeValueAsString(user);
        User read = JsonMapper.getMapper().readValue("{\"typeName\":\"User\",\"id\":\"u1\",\"password\":\"x\"}", User.class);

        assertTrue(json, json.contains("\"typeName\":\"User\""));
        assertTrue(json, json.contains("\"password\":\"secret\""));
        // Writing keeps the password, as the check above shows, but reading drops it:
        // "password":"x" in the input still leaves getPassword null.
        assertEquals(null, read.getPassword());
    }
}
