/*
 * Upserts synced entities into a SQLite table by server id and converts entity collections to and
 * from JSON. batchInsert first looks up which server ids already have rows, updates those rows in
 * one transaction, then inserts the remaining entities in a second transaction. It returns a map
 * from server id to local row id covering both groups. Every written row gets a fresh
 * modified_tmstp and deleted set to false.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.datasync.provider.ContentValuesMapper;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.util.JsonMapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.SqlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;
public class SqliteBatchHelper {

  public static final String SERIALIZED_ENTITIES = "serialized_entities";

  private final SQLiteOpenHelper sqLiteOpenHelper;


  public SqliteBatchHelper(SQLiteOpenHelper sqLiteOpenHelper) {
    this.sqLiteOpenHelper = sqLiteOpenHelper;
  }


  @NonNull
  private Map<String, Long> bulkInsert(List<ContentValues> contentValues, String tableName) {
    Map<String, Long> serverIdMap = new HashMap<>();
    SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
    db.beginTransaction();
    try {
      for (ContentValues cv : contentValues) {
        // These puts change the caller's ContentValues objects in place.
        cv.put("modified_tmstp", SqlUtils.now());
        cv.put("deleted", false);
        long id = db.insertOrThrow(tableName, null, cv);
        if (id <= 0) {
          throw new SQLException("Failed to insert row into " + tableName);
        }
        serverIdMap.put(cv.getAsString("server_id"), id);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return serverIdMap;
  }

  /**
   * Matches rows by server_id; if any value updates no row, the exception rolls back the whole
   * batch.
   */
  private void bulkUpdate(List<ContentValues> contentValues, String tableName) {
    SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
    db.beginTransaction();
    try {
      for (ContentValues cv : contentValues) {
        cv.put("modified_tmstp", SqlUtils.now());
        cv.put("deleted", false);
        int id = db.update(tableName, cv, "server_id" + " = ?",
            new String[]{cv.getAsString("server_id")});
        if (id <= 0) {
          throw new SQLException("Failed to update row " + tableName);
        }
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Parses a JSON array into a List of clazz with the shared mapper; a parse failure is logged
   * with the input and rethrown unchecked.
   */
  public static  <T> List<T> deserializeEntities(String json, Class<T> clazz) {
    ObjectMapper mapper = JsonMapper.getMapper();
    CollectionType type = mapper.getTypeFactory().constructCollectionType(List.class, clazz);
    try {
      return mapper.readValue(json, type);
    } catch (IOException e) {
      Logger2.error(e, "Cant deserialize %s to List" , json);
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the first entity with this server id; get() throws if none matches, and entities with
   * a null server id never match.
   */
  private Entity findEntityByServerId(List<? extends Entity> entities, String serverId) {
    return StreamSupport.stream(entities)
        .filter(e -> serverId.equals(e.getServerId()))
        .findFirst()
        .get();
  }

  /**
   * Returns server id to local _id for the entities that already have rows in tableName.
   */
  private Map<String, Long> findExisting(List<? extends Entity> entities, String tableName) {
    final int groupSize = 500;
    AtomicInteger counter = new AtomicInteger();
    Map<String, Long> existing = new HashMap<>();

    // Split the server ids into chunks of groupSize to keep the IN clause bounded
    Map<Integer, List<String>> serverIdMap = StreamSupport.stream(StreamSupport.stream(entities)
        .map(Entity::getServerId)
        .collect(Collectors.toList()))
        .collect(Collectors.groupingBy(i -> counter.getAndIncrement() / groupSize));

    // With 1,200 entities the counter yields keys 0, 1 and 2 holding 500, 500 and 200 ids, so
    // three IN queries run.
    for (List<String> serverIds : serverIdMap.values()) {

      Cursor cursor = new QueryBuilder()
          .columns("server_id", "_id")
          .where(Condition.in("server_id", serverIds))
          .queryTable(sqLiteOpenHelper.getReadableDatabase(), tableName);
      while (cursor != null && cursor.moveToNext()) {
        String serverId = cursor.getString(cursor.getColumnIndex("server_id"));
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        existing.put(serverId, id);
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    return existing;
  }

  /**
   * Keeps entities whose server id has no row yet, including duplicates among them.
   */
  private List<Entity> getEntitiesToInsert(List<? extends Entity> entities,
      Set<String> exitingServerIds) {
    return StreamSupport.stream(entities)
        .filter(entity -> !exitingServerIds.contains(entity.getServerId()))
        .collect(Collectors.toList());
  }

  /**
   * Builds one entity per existing server id, so if several entities share a server id only the
   * first is updated.
   */
  private List<Entity> getEntitiesToUpdate(List<? extends Entity> entities, Set<String> existing) {
    return StreamSupport.stream(existing)
        .map(SERVER_ID -> findEntityByServerId(entities, SERVER_ID))
        .collect(Collectors.toList());
  }

  /**
   * Writes the set as a JSON array with the shared mapper; errors are logged and rethrown
   * unchecked.
   */
  public static String serializeEntities(Set<Entity> curr) {
    ObjectMapper mapper = JsonMapper.getMapper();
    try {
      return mapper.writeValueAsString(curr);
    } catch (JsonProcessingException e) {
      Logger2.error(e, e.getMessage());
      throw new RuntimeException(e);
    }
  }

  private List<ContentValues> toContentValues(ContentValuesMapper<Entity> mapper,
      List<Entity> entities) {
    return StreamSupport.stream(entities)
        .map(mapper::toContentValues)
        .collect(Collectors.toList());
  }

  // Updates rows whose server id already exists, inserts the rest; returns server id -> local id
  public <T extends Entity> Map<String, Long> batchInsert(List<T> entities, String tableName,
      ContentValuesMapper<Entity> mapper) {

    // The lookup runs before any write, so the update and insert groups are split against the
    // table as it stood at call time.
    Map<String, Long> existing = findExisting(entities, tableName);

    List<ContentValues> update = toContentValues(mapper, getEntitiesToUpdate(entities,
        existing.keySet()));

    // Updates commit in their own transaction before inserts start, so an insert failure does not
    // undo them.
    bulkUpdate(update, tableName);

    List<ContentValues> insert = toContentValues(mapper, getEntitiesToInsert(entities,
          existing.keySet()));

    Map<String, Long> serverIdMap = bulkInsert(insert, tableName);

    // Adding the existing ids gives the caller a local id for every server id, whether it was
    // updated or inserted.
    serverIdMap.putAll(existing);

    return serverIdMap;
  }
}
