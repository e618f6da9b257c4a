/*
 * Maps leaf firmware settings rows to and from the content provider behind CacaoContract. Static
 * factories return query and update specifications as lambdas over SqliteAccess, and the instance
 * methods write through the context's ContentResolver. Each query builds a content Uri with
 * QueryBuilder, lets access.createQuery produce a sqlbrite observable, and maps every cursor row
 * through LeafFwSettingsCursor. Insert and update share asContentValues, so both store the same
 * columns. Instance update stamps the current time and hands off to the withSyncStatus
 * specification with PENDING_UPLOAD, while delete and bulk insert throw
 * UnsupportedOperationException.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.cursor.LeafFwSettingsCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

/**
 * The scheduler comes first here but is passed last to the superclass, which takes context,
 * SqlBrite and scheduler in that order.
 */
public class LeafFwSettingsRepository extends RxSqliteRepository<LeafFwSettings> {
  public LeafFwSettingsRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite) {
    super(context, sqlBrite, scheduler);
  }

  /**
   * Reads the whole table with no selection or sort, so row order is whatever the provider
   * returns; a table with no rows gives an empty list.
   */
  public static QuerySpecification<List<LeafFwSettings>, SqliteAccess> all() {
    return access -> access.createQuery(
        QueryBuilder.create().uri(CacaoContract.LeafFwSettingsContract.CONTENT_URI).build()
    ).mapToList(cursor -> new LeafFwSettingsCursor(cursor).toLeafFwSettings());
  }

  /**
   * Builds the column map shared by insert and withSyncStatus. _id is never put, so an update
   * through these values never rewrites the row id.
   */
  public static ContentValues asContentValues(LeafFwSettings fwSettings, SyncStatus syncStatus) {
    ContentValues contentValues = new ContentValues();
    // The sync status is stored as its enum constant name, and the selections in this package
    // compare against that same text.
    contentValues.put("sync_status", syncStatus.name());
    contentValues.put("server_id", fwSettings.getServerId());
    // Timestamps, dates and times go through SqlUtils formatters so they are stored as text that
    // column comparisons and sorts such as fw_version_date DESC can use.
    contentValues.put("modified_tmstp", SqlUtils.formatTimestamp(
        fwSettings.getModifiedTmstp()));
    contentValues.put("fw_version_name", fwSettings.getFwVersionName());
    contentValues.put("only_settings_changed", fwSettings.isOnlySettingsChanged());
    contentValues.put("fw_version_date", SqlUtils.formatDateValue(fwSettings
        .getFwVersionDate()));
    contentValues.put("sleep_start_time", SqlUtils.formatTime(fwSettings.getSleepStartTime()));
    contentValues.put("sleep_end_time", SqlUtils.formatTime(fwSettings.getSleepEndTime()));
    contentValues.put("pre_walk_rule", fwSettings.getPreWalkRule());
    contentValues.put("pre_walk_rule_clip_pants", fwSettings.getPreWalkRuleClipPants());
    contentValues.put("pre_walk_rule_clip_shirt", fwSettings.getPreWalkRuleClipShirt());
    contentValues.put("pre_walk_rule_necklace", fwSettings.getPreWalkRuleNecklace());
    contentValues.put("pre_walk_rule_bracelet", fwSettings.getPreWalkRuleBracelet());
    contentValues.put("pre_walk_rule_bracelet_dominant", fwSettings.getPreWalkRuleBraceletDominant());
    contentValues.put("idle_time_offset", fwSettings.getIdleTimeOffset());
    contentValues.put("time_to_enter_movements_mode_in_minutes", fwSettings.getTimeToEnterMovementsModeInMinutes());
    contentValues.put("activity_to_enter_movements_mode", fwSettings.getActivityToEnterMovementsMode());
    contentValues.put("time_to_leave_movements_mode_in_minutes", fwSettings.getTimeToLeaveMovementsModeInMinutes());
    contentValues.put("activity_to_leave_movements_mode", fwSettings.getActivityToLeaveMovementsMode());
    contentValues.put("fw_download_url", fwSettings.getFwDownloadUrl());
    contentValues.put("fw_checksum", fwSettings.getFwChecksum());
    contentValues.put("fw_file_size", fwSettings.getFwFileSize());
    contentValues.put("in_rollout", fwSettings.getInRollout());
    contentValues.put("description", fwSettings.getDescription());
    return contentValues;
  }

  @Override
  public long insert(LeafFwSettings object, SyncStatus syncStatus) {
    // Returns the id that CacaoContract.parseId reads from the Uri the insert hands back.
    return CacaoContract.parseId(new InsertBuilder().values(asContentValues(object, syncStatus))
        .insert(context.getContentResolver(), CacaoContract.LeafFwSettingsContract.CONTENT_URI));
  }

  @Override
  public int update(LeafFwSettings object) {
    // The timestamp is set on the caller's object before the values are built, so the stored row
    // and the caller's object carry the same modified time.
    object.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
    // Marks the row PENDING_UPLOAD and runs the withSyncStatus specification through the inherited
    // update overload.
    return update(withSyncStatus(object, SyncStatus.PENDING_UPLOAD));
  }

  @Override
  public int delete(LeafFwSettings object) {
    // Throws for every call, so settings rows cannot be removed through this repository.
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public int insert(Iterable<LeafFwSettings> objects, SyncStatus syncStatus) {
    // Throws for every call, so settings must be inserted one at a time through the single-object
    // insert.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Queries the row Uri for the given id; sqlbrite's mapToOneOrDefault emits _default when the
   * cursor has no row.
   */
  public static QuerySpecification<LeafFwSettings, SqliteAccess> byIdOrDefault(long id, LeafFwSettings _default) {
    return access -> access.createQuery(
        QueryBuilder.create().uri(CacaoContract.buildUriWithId(CacaoContract.LeafFwSettingsContract.CONTENT_URI, id)).build())
        .mapToOneOrDefault(cursor -> new LeafFwSettingsCursor(cursor).toLeafFwSettings(), _default);
  }

  public static QuerySpecification<LeafFwSettings, SqliteAccess> byServerIdOrDefault(String
                                                                                       serverId, LeafFwSettings _default) {
    // Matches on server_id bound as a selection argument; more than one matching row makes
    // mapToOneOrDefault fail rather than pick one.
    return access -> access.createQuery(
        QueryBuilder.create().uri(CacaoContract.LeafFwSettingsContract.CONTENT_URI).selection("server_id=?").selectionArgs(Collections.singletonList(serverId)).build())
        .mapToOneOrDefault(cursor -> new LeafFwSettingsCursor(cursor).toLeafFwSettings(), _default);
  }

  /**
   * @param defaultValue the default fw settings to be get if there are no others in DB.
   */
  public static QuerySpecification<LeafFwSettings, SqliteAccess> newestFwSettingsForCurrentAppVersionOrDefault
  (LeafFwSettings defaultValue) {
    return access -> {
      // Appends leaf_fw_settings under the app client version content Uri and asks for one row
      // through the limit query parameter, since mapToOneOrDefault accepts at most one row.
      Uri uri = CacaoContract.AppClientVersionTable.CONTENT_URI.buildUpon()
          .appendPath("leaf_fw_settings")
          .appendQueryParameter("limit", String.valueOf(1)).build();

      // Sorting by fw_version_date descending puts the latest firmware date first, so the single
      // row kept is the newest; no rows gives defaultValue.
      return access.createQuery(QueryBuilder.create().uri(uri)
          .sortOrder("fw_version_date DESC")
          .build())
          .mapToOneOrDefault(
              cursor -> new LeafFwSettingsCursor(cursor).toLeafFwSettings(),
              defaultValue);
    };
  }

  /**
   * Same Uri as the newest-settings query but without the limit, so every matching row comes back,
   * newest firmware date first.
   */
  public static QuerySpecification<List<LeafFwSettings>, SqliteAccess> supportedFwsForCurrentAppVersion() {
    return access -> {
      Uri uri = CacaoContract.AppClientVersionTable.CONTENT_URI.buildUpon()
          .appendPath("leaf_fw_settings").build();

      return access.createQuery(QueryBuilder.create().uri(uri)
          .sortOrder("fw_version_date DESC")
          .build())
          .mapToList(
              cursor -> new LeafFwSettingsCursor(cursor).toLeafFwSettings());
    };
  }

  public static UpdateSpecification<SqliteAccess> withSyncStatus(LeafFwSettings fwSettings, SyncStatus syncStatus) {
    return access -> {
      ContentResolver contentResolver = access.context().getContentResolver();
      String mainTable = "leaf_fw_settings";
      // Matches a row by either its local _id or its server_id. For an object with id 5 and server
      // id "abc", a row with _id 5 and a row with server_id "abc" are both updated. Columns are
      // qualified with leaf_fw_settings.
      return new UpdateBuilder()
          .putValues(asContentValues(fwSettings, syncStatus))
          .where(Condition.or(
              Condition.equalQualified(mainTable, "_id", fwSettings.getId()),
              Condition.equalQualified(mainTable, "server_id", fwSettings.getServerId())
          ))
          .update(contentResolver, CacaoContract.LeafFwSettingsContract.CONTENT_URI);
    };
  }

  /**
   * Splits firmware rows by version-name prefix per device type; SQLite LIKE ignores ASCII case,
   * so "cs1" matches "CS%" too.
   */
  public static QuerySpecification<List<LeafFwSettings>, SqliteAccess> all(DeviceType deviceType) {
    return access -> {
      final String SELECTION;
      List<String> arg = new ArrayList<>();
      switch (deviceType) {
        // TIME keeps every name that starts with neither CS nor HR, so "1.4.0" is kept and "HR2.0"
        // is not.
        case TIME:
          SELECTION = "fw_version_name NOT LIKE ? AND fw_version_name NOT LIKE ?";
          arg.add("CS%");
          arg.add("HR%");
          break;
        // IVY keeps only names starting with HR; the immutable list is never added to afterwards.
        case IVY:
          SELECTION = "fw_version_name LIKE ?";
          arg = Collections.singletonList("HR%");
          break;
        // Every other device type keeps only names starting with CS.
        default:
          SELECTION = "fw_version_name LIKE ?";
          arg = Collections.singletonList("CS%");
      }
      // The selection goes to the plain settings content Uri with no sort order, so row order is
      // left to the provider.
      return access.createQuery(
          QueryBuilder.create().uri(CacaoContract.LeafFwSettingsContract.CONTENT_URI).selection(SELECTION).selectionArgs(arg).build()
      ).mapToList(cursor -> new LeafFwSettingsCursor(cursor).toLeafFwSettings());
    };
  }

  /**
   * Combines the device-type prefix filter of all(DeviceType) with the one-row, newest-date query
   * of the single-argument overload.
   */
  public static QuerySpecification<LeafFwSettings, SqliteAccess> newestFwSettingsForCurrentAppVersionOrDefault
      (LeafFwSettings defaultValue, DeviceType deviceType) {
    return access -> {
      final String SELECTION;
      List<String> arg = new ArrayList<>();
      switch (deviceType) {
        case TIME:
          SELECTION = "fw_version_name NOT LIKE ? AND fw_version_name NOT LIKE ?";
          arg.add("CS%");
          arg.add("HR%");
          break;
        case IVY:
          SELECTION = "fw_version_name LIKE ?";
          arg = Collections.singletonList("HR%");
          break;
        default:
          SELECTION = "fw_version_name LIKE ?";
          arg = Collections.singletonList("CS%");
      }

      // The limit parameter asks for one row, matching mapToOneOrDefault, which accepts no more
      // than one.
      Uri uri = CacaoContract.AppClientVersionTable.CONTENT_URI.buildUpon()
          .appendPath("leaf_fw_settings")
          .appendQueryParameter("limit", String.valueOf(1)).build();

      // The filter is applied before the limit and sort, so the newest row of this device type is
      // returned, or defaultValue when none match.
      return access.createQuery(QueryBuilder.create().uri(uri)
          .selection(SELECTION).selectionArgs(arg)
          .sortOrder("fw_version_date DESC")
          .build())
          .mapToOneOrDefault(
              cursor -> new LeafFwSettingsCursor(cursor).toLeafFwSettings(),
              defaultValue);
    };
  }
}
