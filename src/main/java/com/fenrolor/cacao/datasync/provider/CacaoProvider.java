/*
 * Serves the app's local SQLite tables through the ContentProvider interface. A static UriMatcher
 * turns each content URI into a numeric code, and every operation switches on that code to pick a
 * table or a fixed join. query starts from the caller's projection, selection, sort and limit and
 * adds a not-deleted filter unless the URI asks for deleted rows. insert, update and delete fill
 * bookkeeping columns and derive a sync status that decides whether the change notification asks
 * for a network sync. bulkInsert either unpacks a JSON payload of server entities into parent and
 * child rows or inserts plain rows in one transaction.
 */
package com.fenrolor.cacao.datasync.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.LeafActivityAlertLevelMapping;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.SqliteBatchHelper;
import com.fenrolor.cacao.util.diagnostics.DateTooLargeException;
import com.fenrolor.cacao.util.JsonMapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;

import org.joda.time.LocalDate;

import static com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus.PENDING_UPLOAD;
import static com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus.SYNCED;
import static com.fenrolor.cacao.datasync.provider.CacaoContract.UriQueryParam.INCLUDE_DELETED;
import static java.lang.Boolean.FALSE;

public class CacaoProvider extends ContentProvider {

    /**
     * Built once when the class loads and shared by every call. query, insert, update and delete
     * throw for any code their switch does not list, so a path registered here works only for the
     * operations that handle its code. bulkInsert instead falls back to the base class. The field
     * is package-private, so other classes in this package can match URIs with the same codes.
     */
    static final UriMatcher uriMatcher = buildUriMatcher();
    /**
     * Replaced under a lock when the database is wiped through DELETE_DATABASE_URI. It is volatile
     * so that threads reading it afterwards see the new helper rather than the closed one. Each
     * operation reads it to get its database handle, and the batch paths hand it to
     * SqliteBatchHelper.
     */
    private volatile SQLiteOpenHelper dbHelper;

    /**
     * Deletes rows outright when the status is SYNCED and otherwise runs the prepared update. In
     * delete() that update sets deleted to true and sync_status to the resolved status, so the row
     * stays as a flagged record. Both builders must carry the same selection so that either branch
     * hits the same rows. Returns the affected row count from whichever builder ran.
     */
    private int removeByStatus(SyncStatus status, UpdateBuilder update, DeleteBuilder delete, SQLiteDatabase db, String tableName)
    {
        if (SyncStatus.SYNCED.equals(status)) {
            return delete.deleteFrom(db,tableName);
        } else {
            return update.updateTable(db, tableName);
        }
    }

    /**
     * Passes syncToNetwork to ContentResolver.notifyChange with no observer to skip. Callers pass
     * true only for PENDING_UPLOAD changes, and the batch paths always pass false, so writes that
     * came from the server wake observers without requesting another sync. It needs getContext(),
     * which is set once the provider is attached.
     */
    private void notifyUriChange(Uri uri, boolean syncToNetwork) {
        getContext().getContentResolver().notifyChange(uri, null, syncToNetwork);
    }

    /**
     * Reads the include-deleted query parameter. An absent parameter yields FALSE, which makes
     * query() add a deleted = false filter. Any present value is converted by the contract's
     * makeValue and cast to Boolean.
     */
    private Boolean parseIncludeDeleted(Uri uri) {
        String includeDeletedParam = uri.getQueryParameter(INCLUDE_DELETED.getKey());
        if (includeDeletedParam == null) {
            return FALSE;
        } else  {
            return (Boolean) INCLUDE_DELETED.makeValue(includeDeletedParam);
        }
    }

    /**
     * Picks the status in order of precedence: the sync-status parameter on the URI, then a
     * sync_status entry in values, then PENDING_UPLOAD. For example, a URI carrying the parameter
     * with value SYNCED wins over values that hold PENDING_UPLOAD. The chosen text goes through
     * SyncStatus.valueOf, so it must match a constant name exactly. delete() passes null values,
     * so there only the URI parameter or the default counts.
     */
    private SyncStatus resolveSyncStatus(Uri uri, final ContentValues values) {
        String syncStatusParam = uri.getQueryParameter(SyncStatus.queryParamKeyValue());
        if (syncStatusParam != null) {
            return SyncStatus.valueOf(syncStatusParam);
        } else if (values != null && values.getAsString("sync_status") != null) {
            return SyncStatus.valueOf(values.getAsString("sync_status"));
        }
        return SyncStatus.PENDING_UPLOAD;
    }

    /**
     * Registers every path under one authority, following a pattern. A table's collection path
     * gets a round code such as 100, and the same path with a numeric id (#) gets that code plus
     * one. Joined views and codebooks payloads get higher codes in the same block.
     * UriMatcher.match returns NO_MATCH (-1) for anything else, and no switch lists that value.
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // The first argument must equal the authority of the URIs callers build, or match returns
        // NO_MATCH even for a correct path.
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "app_client_version", 2900);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "app_client_version/#", 2901);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "app_client_version/leaf_fw_settings", 2902);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "custom_activity", 2600);
        // The codebooks paths are used only by bulkInsert, which reads a serialized JSON payload
        // instead of row values. query, insert, update and delete list none of 2602, 1502 or 1802,
        // so they reject these URIs.
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "codebooks/custom_activity", 2602);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "custom_activity/#", 2601);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "custom_activityi18n", 2700);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "custom_activityi18n/#", 2701);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "custom_activityi18n/with_custom_activity", 2702);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf", 100);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf/#", 101);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf/with_leaf_aggregate", 103);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf/with_user", 104);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_activity_alert_level_mapping", 200);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_activity_alert_level_mapping/#", 201);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_activity_alert_level_mapping/with_leaf_fw_settings", 202);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_alarm", 300);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_alarm/#", 301);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_alarm/with_leaf", 302);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timer", 3000);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timer/#", 3001);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timer/with_leaf", 3002);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise", 400);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise/#", 401);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise/with_leaf_and_exercise_definition", 402);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise/with_leaf_breathing_exercise_definition", 403);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition", 500);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition/#", 501);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition/with_leaf_breathing_exercise_count", 502);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition/with_leaf_breathing_exercise_definition_group", 503);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definitioni18n", 600);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definitioni18n/#", 601);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definitioni18n/with_leaf_breathing_exercise_definition", 602);
        // A three-level literal path that matches only this exact text. query serves it with a
        // join over the i18n, definition and group tables.
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definitioni18n/with_leaf_breathing_exercise_definition/with_leaf_breathing_exercise_definition_group", 603);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition_group", 700);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition_group/#", 701);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition_groupi18n/with_leaf_breathing_exercise_definition_group", 802);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition_groupi18n", 800);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_definition_groupi18n/#", 801);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_element", 900);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_breathing_exercise_element/#", 901);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_fw_settings", 1500);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "codebooks/leaf_fw_settings", 1502);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_fw_settings/#", 1501);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_fw_version", 1600);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_fw_version/#", 1601);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_fw_version/with_leaf_fw_settings", 1602);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_goal", 1700);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_goal/#", 1701);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timeline_message", 1800);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "codebooks/leaf_timeline_message", 1802);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timeline_message/#", 1801);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timeline_message_descriptionI18n", 1900);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timeline_message_descriptionI18n/#", 1901);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_user_settings", 2000);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_user_settings/#", 2001);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "mode_segment", 3400);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "mode_segment/#", 3401);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "movement_segment", 3500);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "movement_segment/#", 3501);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "period", 2100);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "period/#", 2101);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "sleep_segment", 3100);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "sleep_segment/#", 3101);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "step_segment", 3200);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "step_segment/#", 3201);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user", 2200);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user/#", 2201);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user/with_user_config_and_user_state", 2202);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user/with_user_config", 2203);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_data", 3600);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_data/#", 3601);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_state", 2300);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_state/#", 2301);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_config", 2400);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_config/#", 2401);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_custom_activity", 2800);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_custom_activity/#", 2801);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_custom_activity/with_custom_activity", 2802);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_segment", 3300);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_segment/#", 3301);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_timeline_message", 2500);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_timeline_message/#", 2501);
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "user_timeline_message/with_leaf_timeline_message", 2502);
        // Added after the numeric pattern for the same prefix. The # child only accepts digits, so
        // this literal segment still reaches code 1902. The match is case-sensitive, so callers
        // must write descriptionI18n with an uppercase I, although the table it reads is named in
        // lowercase.
        matcher.addURI("com.fenrolor.cacao.datasync.provider.CacaoProvider", "leaf_timeline_message_descriptionI18n/with_leaf_timeline_message", 1902);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper. SQLiteOpenHelper opens or creates the database file on the
        // first getReadableDatabase or getWritableDatabase call, so any schema work happens on the
        // first operation rather than here. Returning true reports that the provider loaded.
        dbHelper = new CacaoDatabaseHelper(getContext());
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // For the codebooks codes, the whole payload is one JSON string under the
        // serialized_entities key of the first ContentValues. The array must therefore hold at
        // least one element, and any later elements are ignored. The segment tables go through
        // bulkInsertRows in one transaction. Any other URI falls back to
        // ContentProvider.bulkInsert, which calls insert once per element.
        switch (uriMatcher.match(uri))
        {
            case 2602:
                return batchInsertCustomActivities(values[0].getAsString("serialized_entities"));
            case 1502:
                return batchInsertLeafFwSettings(values[0].getAsString("serialized_entities"));
            case 1802:
                return batchInsertLeafTimelineMessages(values[0].getAsString("serialized_entities"));
            // Only these five segment tables use the single-transaction path. Other row tables
            // reach insert() one element at a time through the base class.
            case 3100:
                return bulkInsertRows(uri, values, "sleep_segment");
            case 3200:
                return bulkInsertRows(uri, values, "step_segment");
            case 3300:
                return bulkInsertRows(uri, values, "user_segment");
            case 3400:
                return bulkInsertRows(uri, values, "mode_segment");
            case 3500:
                return bulkInsertRows(uri, values, "movement_segment");
        }
        return super.bulkInsert(uri, values);
    }

    /**
     * Writes a server snapshot of custom activities and their localizations, all with status
     * SYNCED. Parents must go first, because their insert returns the map from server id to new
     * local row id, and each localization row needs its parent's local id. Returns the number of
     * parent entities decoded from the JSON, not the number of rows written including
     * localizations.
     */
    private int batchInsertCustomActivities(String customActivitiesJson) {
        final SqliteBatchHelper helper = new SqliteBatchHelper(dbHelper);
        final List<CustomActivity> payload = SqliteBatchHelper.deserializeEntities(customActivitiesJson, CustomActivity.class);

        // The returned map is looked up by each parent's getServerId, so two parents with the same
        // server id leave only one local id reachable for their children.
        final Map<String, Long> serverIdToCustomActivityId = helper
                .batchInsert(payload, "custom_activity",
                        CacaoProvider::customActivityValues);

        // Flattens every activity's localization list into one list. The raw List cast drops the
        // generic element type so the list can be passed as a batch of entities. For each child
        // row, the mapper searches the payload for its owning activity, so the work grows with the
        // number of localizations times the number of activities.
        helper.batchInsert((List) StreamSupport.stream(payload)
                        .map(CustomActivity::getLocalizations)
                        .flatMap(StreamSupport::stream)
                        .collect(Collectors.toList()),
                        "custom_activityi18n",
                        i18n -> customActivityI18nValues(payload, serverIdToCustomActivityId, i18n));

        // The rows are SYNCED, so their observers are told without asking for an upload.
        notifyUriChange(CacaoContract.CustomActivityEntry.CONTENT_URI, false);
        return payload.size();
    }

    /**
     * Follows the same two-step pattern for firmware settings. Settings rows are written first,
     * collecting the map from server id to local id. Then each entry's activity alert level
     * mappings are written, each given its parent's local id through the repository's
     * asContentValues.
     */
    private int batchInsertLeafFwSettings(String leafFwSettingsJson) {
        final SqliteBatchHelper helper = new SqliteBatchHelper(dbHelper);
        final List<LeafFwSettings> payload = SqliteBatchHelper.deserializeEntities(leafFwSettingsJson, LeafFwSettings.class);

        final Map<String, Long> serverIdToLeafFwSettingsId = helper
                .batchInsert(payload, "leaf_fw_settings",
                        CacaoProvider::leafFwSettingsValues);

        helper.batchInsert((List) StreamSupport.stream(payload)
                        .map(LeafFwSettings::getActivityAlertLevelMappings)
                        .flatMap(StreamSupport::stream)
                        .collect(Collectors.toList()),
                "leaf_activity_alert_level_mapping",
                mapping -> alertLevelMappingValues(payload, serverIdToLeafFwSettingsId, mapping));

        // Notifies both the parent and the child URI, each without a network sync, because both
        // tables changed in this call.
        notifyUriChange(CacaoContract.LeafFwSettingsEntry.CONTENT_URI, false);
        notifyUriChange(CacaoContract.LeafActivityAlertLevelMappingEntry.CONTENT_URI, false);
        return payload.size();
    }

    /**
     * Same pattern for timeline messages and their localized descriptions. The child table name
     * here is the lowercase leaf_timeline_message_descriptioni18n, which query reads, while the
     * URI path for that table spells I18n with an uppercase I.
     */
    private int batchInsertLeafTimelineMessages(String leafTimelineMessagesJson) {
        final SqliteBatchHelper helper = new SqliteBatchHelper(dbHelper);
        final List<LeafTimelineMessage> payload = SqliteBatchHelper.deserializeEntities(leafTimelineMessagesJson, LeafTimelineMessage.class);

        final Map<String, Long> serverIdToLeafTimelineMessageId = helper
                .batchInsert(payload, "leaf_timeline_message",
                        CacaoProvider::leafTimelineMessageValues);

        helper.batchInsert((List) StreamSupport.stream(payload)
                        .map(LeafTimelineMessage::getI18nDescriptions)
                        .flatMap(StreamSupport::stream)
                        .collect(Collectors.toList()),
                "leaf_timeline_message_descriptioni18n",
                i18nDescription -> i18nDescriptionValues(payload, serverIdToLeafTimelineMessageId, i18nDescription));

        notifyUriChange(CacaoContract.LeafTimelineMessageEntry.CONTENT_URI, false);
        notifyUriChange(CacaoContract.LeafTimelineMessageDescriptionI18nEntry.CONTENT_URI, false);
        // Like the other batch methods, counts decoded parent messages only. An empty JSON array
        // gives 0 but still sends both notifications.
        return payload.size();
    }

    /**
     * Membership test used to find a localization's parent. contains relies on
     * CustomActivityI18N.equals. Under the equals contract the same object in the list always
     * matches, and an equal localization under an earlier activity would match that earlier
     * activity first.
     */
    private static boolean isLocalizationOf(CustomActivityI18N customActivityI18N, CustomActivity customActivity) {
        return customActivity.getLocalizations().contains(customActivityI18N);
    }

    /**
     * Same parent test for timeline message descriptions, relying on
     * LeafTimelineMessageDescriptionI18n.equals through contains.
     */
    private static boolean isDescriptionOf(LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n, LeafTimelineMessage leafTimelineMessage) {
        return leafTimelineMessage.getI18nDescriptions().contains(leafTimelineMessageDescriptionI18n);
    }

    /**
     * Same parent test for alert level mappings, relying on LeafActivityAlertLevelMapping.equals
     * through contains.
     */
    private static boolean isMappingOf(LeafActivityAlertLevelMapping mapping, LeafFwSettings leafFwSettings) {
        return leafFwSettings.getActivityAlertLevelMappings().contains(mapping);
    }

    /**
     * Row mapper given to the batch helper for parent rows. The cast assumes every entity in the
     * batch is a CustomActivity. The row is stored with status SYNCED rather than the
     * PENDING_UPLOAD default that insert() uses.
     */
    private static ContentValues customActivityValues(Entity e) {
        return CustomActivityRepository.asContentValues((CustomActivity)e, SYNCED);
    }

    /**
     * Finds the activity whose localization list holds this entity, then looks up that activity's
     * server id in the map filled by the parent insert. For example, if the activity with server
     * id A was written as local row 12, this localization is written with parent id 12.
     * findFirst().get() throws NoSuchElementException when no activity contains the entity, and a
     * server id missing from the map yields a null parent id.
     */
    private static ContentValues customActivityI18nValues(List<CustomActivity> serverCustomActivities, Map<String, Long> customActivityServerIdToId, Entity e) {
        CustomActivityI18N customActivityI18N = (CustomActivityI18N)e;
        CustomActivity customActivity = StreamSupport.stream(serverCustomActivities).filter(ca -> isLocalizationOf(customActivityI18N, ca)).findFirst().get();
        Long customActivityLocalId = customActivityServerIdToId.get(customActivity.getServerId());

        return CustomActivityI18NRepository.asContentValues(customActivityI18N, SYNCED, customActivityLocalId);
    }

    /**
     * Row mapper for firmware settings parents. The cast assumes every batch entity is a
     * LeafFwSettings, and the row is written as SYNCED.
     */
    private static ContentValues leafFwSettingsValues(Entity e) {
        return LeafFwSettingsRepository.asContentValues((LeafFwSettings)e, SYNCED);
    }

    /**
     * Mirrors the localization mapper for alert level mappings. It finds the settings entry that
     * holds this mapping, then passes that entry's local id from the map to the repository. It
     * throws NoSuchElementException when no entry holds the mapping.
     */
    private static ContentValues alertLevelMappingValues(List<LeafFwSettings> serverFwSettings, Map<String, Long> fwSettingsServerIdToId, Entity e) {
        LeafActivityAlertLevelMapping mapping = (LeafActivityAlertLevelMapping)e;
        LeafFwSettings fwSettings = StreamSupport.stream(serverFwSettings).filter(fws -> isMappingOf(mapping, fws)).findFirst().get();
        Long fwSettingsLocalId = fwSettingsServerIdToId.get(fwSettings.getServerId());

        return LeafActivityAlertLevelMappingRepository.asContentValues(mapping, SYNCED, fwSettingsLocalId);
    }

    /**
     * Row mapper for timeline message parents, cast to LeafTimelineMessage and written as SYNCED.
     */
    private static ContentValues leafTimelineMessageValues(Entity entity) {
        return LeafTimelineMessageRepository.asContentValues((LeafTimelineMessage) entity, SYNCED);
    }

    /**
     * Finds the message whose description list holds this entity and passes that message's local
     * id, taken from the map, to the repository. It throws NoSuchElementException when no message
     * holds it.
     */
    private static ContentValues i18nDescriptionValues(List<LeafTimelineMessage> leafTimelineMessages, Map<String, Long> leafTimelineMessageServerIdToId, Entity e) {
        LeafTimelineMessageDescriptionI18n i18nDescription = (LeafTimelineMessageDescriptionI18n)e;
        LeafTimelineMessage leafTimelineMessage = StreamSupport.stream(leafTimelineMessages).filter(ca -> isDescriptionOf(i18nDescription, ca)).findFirst().get();
        Long leafTimelineMessageLocalId = leafTimelineMessageServerIdToId.get(leafTimelineMessage.getServerId());

        return LeafTimelineMessageDescriptionI18nRepository.asContentValues(i18nDescription, SYNCED, leafTimelineMessageLocalId);
    }

    /**
     * Diagnostic only: it logs but never stops the update that follows. First it reports a
     * server_id holding the literal text "null". Otherwise it reads server_id from the rows
     * matching the update's selection and reports when the update would clear a non-null value.
     * Only the first matching row is inspected, and nothing is logged when no row matches.
     */
    private void warnServerIdUnset(SQLiteDatabase db, String tableName, ContentValues values, String selection, String[] selectionArgs) {
        // values.get returns the stored object, so this catches the four-character string, not a
        // real null. A real null is handled further down.
        if ("null".equals(values.get("server_id"))) {
            String message = MessageFormat.format("We are setting serverId to 'null' as string, in table {0}!?!", tableName);
            Logger2.error(new UnsettingServerIdException(message), message);
            return;
        }

        // Runs the caller's selection against the target table so the check sees the rows the
        // update is about to touch, before they change.
        Cursor cursor = new QueryBuilder().columns("server_id").whereRaw(selection, selectionArgs).queryTable(db, tableName);

        // No matching row means nothing would be unset, so the cursor is closed and the method
        // returns.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        // True only when values explicitly holds server_id with a null value. When the key is
        // absent, the update does not write the column, so that case is not reported.
        boolean nullServerId = values.containsKey("server_id") && values.get("server_id") == null;
        int columnIndex = cursor.getColumnIndex("server_id");

        // Reports only when the stored value is non-null, since clearing an already empty
        // server_id changes nothing.
        if (nullServerId && !cursor.isNull(columnIndex)) {
            String message = MessageFormat.format("Gonna unset serverId {0}, in table {1}!?!", cursor.getString(columnIndex), tableName);
            Logger2.error(new UnsettingServerIdException(message), message);
        }

        cursor.close();
    }

    /**
     * Logs a user custom activity whose start_date or end_date falls after tomorrow, without
     * blocking the write. Both dates become Joda LocalDates in the default time zone, and isAfter
     * is strict. If today is day D, a date on D+1 passes and a date on D+2 is reported. The raw
     * values and both date strings are attached to Crashlytics as custom keys before the error is
     * logged, so the report carries them.
     */
    private void checkUserCustomActivityDates(final ContentValues values, final String message) {
        String startDateText = values.getAsString("start_date");
        Date startDate = SqlUtils.parseDate(startDateText);

        String endDateText = values.getAsString("end_date");
        Date endDate = SqlUtils.parseDate(endDateText);

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        if (new LocalDate(startDate).isAfter(tomorrow) || new LocalDate(endDate).isAfter(tomorrow)) {
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_user_custom_activity", values.toString());
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_user_custom_activity_start", startDateText);
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_user_custom_activity_end", endDateText);
            Logger2.error(new DateTooLargeException(startDateText, endDateText, message), message);
        }
    }

    /**
     * Same check for user segments. It reads the start and end keys instead of start_date and
     * end_date and stores the Crashlytics keys under user segment names.
     */
    private void checkUserSegmentDates(final ContentValues values, final String message) {
        String startDateText = values.getAsString("start");
        Date startDate = SqlUtils.parseDate(startDateText);

        String endDateText = values.getAsString("end");
        Date endDate = SqlUtils.parseDate(endDateText);

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        if (new LocalDate(startDate).isAfter(tomorrow) || new LocalDate(endDate).isAfter(tomorrow)) {
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_user_segment", values.toString());
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_user_segment_start", startDateText);
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_user_segment_end", endDateText);
            Logger2.error(new DateTooLargeException(startDateText, endDateText, message), message);
        }
    }

    /**
     * Every branch returns the cursor from the builder, and the caller owns it and must close it.
     * Each item code falls through into its collection code, so a single-row URI adds an _id
     * condition and then shares the collection branch's deleted filter and table. The 2902 branch
     * may return null instead of a cursor. Unknown codes throw IllegalArgumentException.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The include-deleted flag is read once here and applied in each branch, because which
        // deleted column to filter on depends on the tables joined.
        Boolean includeDeleted = parseIncludeDeleted(uri);
        // Optional limit parameter from the URI, passed to the builder as text.
        String limitClause = uri.getQueryParameter("limit");
        // The caller's projection, selection and sort apply to every branch. Branches only add
        // conditions, columns and the table expression.
        QueryBuilder query = new QueryBuilder()
                .columns(projection).whereRaw(selection, selectionArgs).orderBy(sortOrder).limit(limitClause);

        Cursor resultSet;
        switch (uriMatcher.match(uri)) {
            // No break here. The id parsed from the URI is added as a condition, and control falls
            // into case 100, which adds the deleted filter and queries the same table. For
            // example, a URI ending in leaf/7 queries leaf with _id = 7 and deleted = false. The
            // other item codes below repeat this pattern.
            case 101:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 100:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf");
                break;
            // Joined view of a leaf with its current firmware version, that version's settings and
            // the leaf's user settings. The LEFT JOINs keep a leaf that lacks any of these, with
            // NULLs in the missing columns. The deleted filter names the leaf table because all
            // four joined tables have a deleted column.
            case 103:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf", "deleted", FALSE));
                }

                // The joined tables contribute only the columns listed here. Each is named with
                // its table, because several tables share names such as _id, server_id and
                // modified_tmstp. A new column in a joined table appears in this cursor only if it
                // is added to this list.
                query.allColumnsFrom("leaf")
                        .column("leaf_user_settings", "_id")
                        .column("leaf_user_settings", "leaf_id")
                        .column("leaf_user_settings", "low_activity_alert_level")
                        .column("leaf_user_settings", "high_activity_alert_level")
                        .column("leaf_user_settings", "low_alert_vibration_pattern")
                        .column("leaf_user_settings", "high_alert_vibration_pattern")
                        .column("leaf_user_settings", "timer_vibration_pattern")
                        .column("leaf_user_settings", "start_notification_offset")
                        .column("leaf_user_settings", "end_notification_offset")
                        .column("leaf_user_settings", "active_notification")
                        .column("leaf_user_settings", "advertising_interval")
                        .column("leaf_user_settings", "advertising_timeout")
                        .column("leaf_user_settings", "auto_advertising_interval")
                        .column("leaf_user_settings", "pre_walk")
                        .column("leaf_user_settings", "name")
                        .column("leaf_user_settings", "activity_position")
                        .column("leaf_user_settings", "sleep_position")
                        .column("leaf_fw_version", "_id")
                        .column("leaf_fw_version", "server_id")
                        .column("leaf_fw_version", "modified_tmstp")
                        .column("leaf_fw_version", "leaf_fw_settings_id")
                        .column("leaf_fw_version", "leaf_id")
                        .column("leaf_fw_version", "update_tmstp")
                        .column("leaf_fw_settings", "_id")
                        .column("leaf_fw_settings", "server_id")
                        .column("leaf_fw_settings", "modified_tmstp")
                        .column("leaf_fw_settings", "fw_version_name")
                        .column("leaf_fw_settings", "only_settings_changed")
                        .column("leaf_fw_settings", "fw_version_date")
                        .column("leaf_fw_settings", "sleep_start_time")
                        .column("leaf_fw_settings", "sleep_end_time")
                        .column("leaf_fw_settings", "pre_walk_rule")
                        .column("leaf_fw_settings", "pre_walk_rule_clip_pants")
                        .column("leaf_fw_settings", "pre_walk_rule_clip_shirt")
                        .column("leaf_fw_settings", "pre_walk_rule_necklace")
                        .column("leaf_fw_settings", "pre_walk_rule_bracelet")
                        .column("leaf_fw_settings", "pre_walk_rule_bracelet_dominant")
                        .column("leaf_fw_settings", "idle_time_offset")
                        .column("leaf_fw_settings", "fw_checksum")
                        .column("leaf_fw_settings", "fw_download_url")
                        .column("leaf_fw_settings", "fw_file_size")
                        .column("leaf_fw_settings", "in_rollout")
                        .column("leaf_fw_settings", "description")
                        .column("leaf_fw_settings", "time_to_enter_movements_mode_in_minutes")
                        .column("leaf_fw_settings", "activity_to_enter_movements_mode")
                        .column("leaf_fw_settings", "time_to_leave_movements_mode_in_minutes")
                        .column("leaf_fw_settings", "activity_to_leave_movements_mode");

                // leaf_user_settings is joined on its leaf_id rather than on
                // leaf.leaf_user_settings_id. A leaf with several settings rows therefore appears
                // once per settings row.
                resultSet = query.queryTable(db, "leaf LEFT JOIN leaf_fw_version ON leaf.current_fw_version_id=leaf_fw_version._id LEFT JOIN leaf_fw_settings ON leaf_fw_version.leaf_fw_settings_id=leaf_fw_settings._id LEFT JOIN leaf_user_settings ON leaf._id=leaf_user_settings.leaf_id");
                break;
            // Leaf rows with their owning user's columns. The LEFT JOIN keeps leaves that match no
            // user row, filling the user columns with NULL.
            case 104:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf")
                        .column("user", "_id")
                        .column("user", "server_id")
                        .column("user", "modified_tmstp")
                        .column("user", "user_config_id")
                        .column("user", "current_state_id")
                        .column("user", "name")
                        .column("user", "created_tmstp");

                resultSet = query.queryTable(db, "leaf LEFT JOIN user ON leaf.user_id=user._id");
                break;
            case 201:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 200:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_activity_alert_level_mapping");
                break;
            // Alert level mappings with their firmware settings. The deleted filter applies only
            // to the mapping rows, so a mapping whose settings row is flagged deleted still
            // appears with those settings.
            case 202:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_activity_alert_level_mapping", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_activity_alert_level_mapping")
                        .column("leaf_fw_settings", "_id")
                        .column("leaf_fw_settings", "server_id")
                        .column("leaf_fw_settings", "modified_tmstp")
                        .column("leaf_fw_settings", "fw_version_name")
                        .column("leaf_fw_settings", "only_settings_changed")
                        .column("leaf_fw_settings", "fw_version_date")
                        .column("leaf_fw_settings", "sleep_start_time")
                        .column("leaf_fw_settings", "sleep_end_time")
                        .column("leaf_fw_settings", "pre_walk_rule")
                        .column("leaf_fw_settings", "pre_walk_rule_clip_pants")
                        .column("leaf_fw_settings", "pre_walk_rule_clip_shirt")
                        .column("leaf_fw_settings", "pre_walk_rule_necklace")
                        .column("leaf_fw_settings", "pre_walk_rule_bracelet")
                        .column("leaf_fw_settings", "pre_walk_rule_bracelet_dominant")
                        .column("leaf_fw_settings", "idle_time_offset")
                        .column("leaf_fw_settings", "time_to_enter_movements_mode_in_minutes")
                        .column("leaf_fw_settings", "activity_to_enter_movements_mode")
                        .column("leaf_fw_settings", "time_to_leave_movements_mode_in_minutes")
                        .column("leaf_fw_settings", "activity_to_leave_movements_mode")
                        .column("leaf_fw_settings", "fw_download_url")
                        .column("leaf_fw_settings", "fw_checksum")
                        .column("leaf_fw_settings", "fw_file_size")
                        .column("leaf_fw_settings", "in_rollout")
                        .column("leaf_fw_settings", "description");

                // LEFT JOIN keeps a mapping whose leaf_fw_settings_id matches no settings row,
                // with the settings columns set to NULL.
                resultSet = query.queryTable(db, "leaf_activity_alert_level_mapping LEFT JOIN leaf_fw_settings ON leaf_activity_alert_level_mapping.leaf_fw_settings_id=leaf_fw_settings._id");
                break;
            case 301:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 300:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_alarm");
                break;
            // Alarms joined to their leaf, with the leaf columns listed explicitly. Under the LEFT
            // JOIN, an alarm whose leaf_id matches no leaf still returns, with NULL leaf columns.
            case 302:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_alarm", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_alarm")
                        .column("leaf", "_id")
                        .column("leaf", "server_id")
                        .column("leaf", "modified_tmstp")
                        .column("leaf", "user_id")
                        .column("leaf", "current_fw_version_id")
                        .column("leaf", "password")
                        .column("leaf", "hardware_version")
                        .column("leaf", "title")
                        .column("leaf", "bt_device_address")
                        .column("leaf", "chip_address")
                        .column("leaf", "leaf_user_settings_id")
                        .column("leaf", "leaf_last_synced")
                        .column("leaf", "settings_last_changed")
                        .column("leaf", "current_mode")
                        .column("leaf", "step_memory_free_percentage")
                        .column("leaf", "sleep_memory_free_percentage")
                        .column("leaf", "firmware_version")
                        .column("leaf", "leaf_last_date_and_time")
                        .column("leaf", "type");

                resultSet = query.queryTable(db, "leaf_alarm LEFT JOIN leaf ON leaf_alarm.leaf_id=leaf._id");
                break;
            case 401:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 400:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_breathing_exercise");
                break;
            // No columns are added here, so the result holds exactly the caller's projection. The
            // INNER JOINs drop exercises whose leaf or definition row is missing.
            case 402:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_breathing_exercise", "deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_breathing_exercise INNER JOIN leaf ON leaf_id = leaf._id INNER JOIN leaf_breathing_exercise_definition ON leaf_breathing_exercise_definition_id = leaf_breathing_exercise_definition._id");
                break;
            // Adds all exercise columns plus the definition's _id. Only exercises that have a
            // definition row come back.
            case 403:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_breathing_exercise", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_breathing_exercise")
                        .column("leaf_breathing_exercise_definition", "_id");
                resultSet = query.queryTable(db, "leaf_breathing_exercise INNER JOIN leaf_breathing_exercise_definition ON leaf_breathing_exercise_definition_id = leaf_breathing_exercise_definition._id");
                break;
            case 501:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 500:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definition");
                break;
            // Adds a correlated subquery as the column exercise_count, which counts the
            // leaf_breathing_exercise rows pointing at each definition. For example, a definition
            // referenced by three exercise rows gets exercise_count 3. The count has no deleted
            // condition, so flagged exercises are counted too.
            case 502:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_breathing_exercise_definition", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_breathing_exercise_definition")
                        .columns("(select count(e._ID) from leaf_breathing_exercise e where e.leaf_breathing_exercise_definition_id = leaf_breathing_exercise_definition._ID) as exercise_count ");
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definition");
                break;
            // Only the definition's _id is added to the caller's projection. The INNER JOIN drops
            // definitions without a group row.
            case 503:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_breathing_exercise_definition", "deleted", FALSE));
                }
                query.column("leaf_breathing_exercise_definition", "_id");
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definition INNER JOIN leaf_breathing_exercise_definition_group ON leaf_breathing_exercise_definition.leaf_breathing_exercise_definition_group_id=leaf_breathing_exercise_definition_group._id");
                break;
            case 601:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 600:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definitioni18n");
                break;
            // Localized definition text with the definition's duration and audio links. The INNER
            // JOIN drops localizations whose definition is missing.
            case 602:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_breathing_exercise_definitioni18n", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_breathing_exercise_definitioni18n")
                        .column("leaf_breathing_exercise_definition", "duration")
                        .column("leaf_breathing_exercise_definition", "local_access_link_audio")
                        .column("leaf_breathing_exercise_definition", "access_link_audio");
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definitioni18n INNER JOIN leaf_breathing_exercise_definition ON leaf_breathing_exercise_definitioni18n.leaf_breathing_exercise_definition_id=leaf_breathing_exercise_definition._id");
                break;
            // Three-table join in which the deleted filter checks the definition table, not the
            // i18n rows. Only the definition's _id is added to the projection.
            case 603:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_breathing_exercise_definition", "deleted", FALSE));
                }
                query.column("leaf_breathing_exercise_definition", "_id");
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definitioni18n INNER JOIN leaf_breathing_exercise_definition ON leaf_breathing_exercise_definitioni18n.leaf_breathing_exercise_definition_id=leaf_breathing_exercise_definition._id INNER JOIN leaf_breathing_exercise_definition_group ON leaf_breathing_exercise_definition.leaf_breathing_exercise_definition_group_id=leaf_breathing_exercise_definition_group._id");
                break;
            case 701:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 700:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definition_group");
                break;
            case 801:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 800:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definition_groupi18n");
                break;
            // Group localizations with the group's is_introduction flag, additionally ordered by
            // the group's group_index.
            case 802:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_breathing_exercise_definition_groupi18n", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_breathing_exercise_definition_groupi18n")
                        .column("leaf_breathing_exercise_definition_group", "is_introduction")
                        .orderByColumn("leaf_breathing_exercise_definition_group", "group_index");
                resultSet = query.queryTable(db, "leaf_breathing_exercise_definition_groupi18n INNER JOIN leaf_breathing_exercise_definition_group ON leaf_breathing_exercise_definition_groupi18n.leaf_breathing_exercise_definition_group_id=leaf_breathing_exercise_definition_group._id");
                break;
            case 901:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 900:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_breathing_exercise_element");
                break;
            case 1501:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 1500:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_fw_settings");
                break;
            case 1601:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 1600:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_fw_version");
                break;
            // Firmware versions with their settings. The INNER JOIN drops versions whose settings
            // row is missing, unlike the LEFT JOIN in the leaf aggregate view.
            case 1602:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_fw_version", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_fw_version")
                        .column("leaf_fw_settings", "_id")
                        .column("leaf_fw_settings", "server_id")
                        .column("leaf_fw_settings", "fw_version_name")
                        .column("leaf_fw_settings", "only_settings_changed")
                        .column("leaf_fw_settings", "fw_version_date")
                        .column("leaf_fw_settings", "sleep_start_time")
                        .column("leaf_fw_settings", "sleep_end_time")
                        .column("leaf_fw_settings", "pre_walk_rule")
                        .column("leaf_fw_settings", "pre_walk_rule_clip_pants")
                        .column("leaf_fw_settings", "pre_walk_rule_clip_shirt")
                        .column("leaf_fw_settings", "pre_walk_rule_necklace")
                        .column("leaf_fw_settings", "pre_walk_rule_bracelet")
                        .column("leaf_fw_settings", "pre_walk_rule_bracelet_dominant")
                        .column("leaf_fw_settings", "fw_checksum")
                        .column("leaf_fw_settings", "fw_download_url")
                        .column("leaf_fw_settings", "fw_file_size")
                        .column("leaf_fw_settings", "in_rollout")
                        .column("leaf_fw_settings", "description")
                        .column("leaf_fw_settings", "idle_time_offset")
                        .column("leaf_fw_settings", "time_to_enter_movements_mode_in_minutes")
                        .column("leaf_fw_settings", "activity_to_enter_movements_mode")
                        .column("leaf_fw_settings", "time_to_leave_movements_mode_in_minutes")
                        .column("leaf_fw_settings", "activity_to_leave_movements_mode");

                resultSet = query.queryTable(db, "leaf_fw_version INNER JOIN leaf_fw_settings ON leaf_fw_version.leaf_fw_settings_id=leaf_fw_settings._id");
                break;
            case 1701:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 1700:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_goal");
                break;
            case 1801:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 1800:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_timeline_message");
                break;
            case 1901:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 1900:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_timeline_message_descriptioni18n");
                break;
            // Localized descriptions with their message's columns. The INNER JOIN drops
            // descriptions whose message row is missing.
            case 1902:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_timeline_message_descriptioni18n", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_timeline_message_descriptioni18n")
                        .column("leaf_timeline_message", "_id")
                        .column("leaf_timeline_message", "server_id")
                        .column("leaf_timeline_message", "modified_tmstp")
                        .column("leaf_timeline_message", "btn_1_url")
                        .column("leaf_timeline_message", "btn_2_url")
                        .column("leaf_timeline_message", "btn_3_url")
                        .column("leaf_timeline_message", "tap_url")
                        .column("leaf_timeline_message", "style")
                        .column("leaf_timeline_message", "icon_server_url")
                        .column("leaf_timeline_message", "header_image_server_url")
                        .column("leaf_timeline_message", "background_color")
                        .column("leaf_timeline_message", "timeline_sort_priority");

                resultSet = query.queryTable(db, "leaf_timeline_message_descriptioni18n INNER JOIN leaf_timeline_message ON leaf_timeline_message_descriptioni18n.leaf_timeline_message_id=leaf_timeline_message._id");
                break;
            case 2001:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2000:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_user_settings");
                break;
            case 2101:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2100:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "period");
                break;
            // The user cases qualify _id and deleted with the table name even on a single table.
            // This matches the joined user views below, where user_config and user_state also
            // carry those columns.
            case 2201:
                query.where(Condition.equalQualified("user", "_id", CacaoContract.parseId(uri)));
            case 2200:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("user", "deleted", FALSE));
                }
                resultSet = query.queryTable(db, "user");
                break;
            // User rows with their configuration and their current state. Both are LEFT JOINs, so
            // a user without either keeps its row. The filter checks only user.deleted.
            case 2202:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("user", "deleted", FALSE));
                }

                query.allColumnsFrom("user")
                        .column("user_config", "_id")
                        .column("user_config", "server_id")
                        .column("user_config", "modified_tmstp")
                        .column("user_config", "date_of_birth")
                        .column("user_config", "period_interval")
                        .column("user_config", "period_length")
                        .column("user_config", "height")
                        .column("user_config", "height_measure")
                        .column("user_config", "weight")
                        .column("user_config", "weight_measure")
                        .column("user_config", "distance_measure")
                        .column("user_config", "metadata")
                        .column("user_state", "_id")
                        .column("user_state", "server_id")
                        .column("user_state", "modified_tmstp")
                        .column("user_state", "user_state_type")
                        .column("user_state", "real_end_date")
                        .column("user_state", "start_date");

                resultSet = query.queryTable(db, "user LEFT JOIN user_config ON user.user_config_id=user_config._id LEFT JOIN user_state ON user.current_state_id=user_state._id");
                break;
            // Same as the previous view but without the user_state join, so only configuration
            // columns are added.
            case 2203:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("user", "deleted", FALSE));
                }

                query.allColumnsFrom("user")
                        .column("user_config", "_id")
                        .column("user_config", "server_id")
                        .column("user_config", "modified_tmstp")
                        .column("user_config", "date_of_birth")
                        .column("user_config", "period_interval")
                        .column("user_config", "period_length")
                        .column("user_config", "height")
                        .column("user_config", "height_measure")
                        .column("user_config", "weight")
                        .column("user_config", "weight_measure")
                        .column("user_config", "metadata")
                        .column("user_config", "distance_measure");

                resultSet = query.queryTable(db, "user LEFT JOIN user_config ON user.user_config_id=user_config._id");
                break;
            case 2301:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2300:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "user_state");
                break;
            case 2401:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2400:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "user_config");
                break;
            case 2501:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2500:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "user_timeline_message");
                break;
            // User timeline messages with the shared message they point to. The INNER JOIN drops
            // entries whose message row is missing.
            case 2502:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("user_timeline_message", "deleted", FALSE));
                }

                query.allColumnsFrom("user_timeline_message")
                        .column("leaf_timeline_message", "_id")
                        .column("leaf_timeline_message", "server_id")
                        .column("leaf_timeline_message", "modified_tmstp")
                        .column("leaf_timeline_message", "btn_1_url")
                        .column("leaf_timeline_message", "btn_2_url")
                        .column("leaf_timeline_message", "btn_3_url")
                        .column("leaf_timeline_message", "tap_url")
                        .column("leaf_timeline_message", "style")
                        .column("leaf_timeline_message", "icon_server_url")
                        .column("leaf_timeline_message", "header_image_server_url")
                        .column("leaf_timeline_message", "background_color")
                        .column("leaf_timeline_message", "timeline_sort_priority");

                resultSet = query.queryTable(db, "user_timeline_message INNER JOIN leaf_timeline_message ON user_timeline_message.leaf_timeline_message_id=leaf_timeline_message._id");
                break;
            case 2601:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2600:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "custom_activity");
                break;
            case 2701:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2700:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "custom_activityi18n");
                break;
            // Localizations with their custom activity's columns. The filter checks the
            // localization's deleted flag only.
            case 2702:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("custom_activityi18n", "deleted", FALSE));
                }

                query.allColumnsFrom("custom_activityi18n")
                        .column("custom_activity", "_id")
                        .column("custom_activity", "server_id")
                        .column("custom_activity", "modified_tmstp")
                        .column("custom_activity", "type")
                        .column("custom_activity", "active_kcal_coef")
                        .column("custom_activity", "android_icon_url")
                        .column("custom_activity", "count_steps");

                resultSet = query.queryTable(db, "custom_activityi18n INNER JOIN custom_activity ON custom_activityi18n.custom_activity_id=custom_activity._id");
                break;
            case 2801:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2800:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "user_custom_activity");
                break;
            // User custom activities with the activity definition they refer to. The INNER JOIN
            // drops entries whose activity row is missing.
            case 2802:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("user_custom_activity", "deleted", FALSE));
                }

                query.allColumnsFrom("user_custom_activity")
                        .column("custom_activity", "_id")
                        .column("custom_activity", "server_id")
                        .column("custom_activity", "modified_tmstp")
                        .column("custom_activity", "type")
                        .column("custom_activity", "active_kcal_coef")
                        .column("custom_activity", "count_steps")
                        .column("custom_activity", "android_icon_url");

                resultSet = query.queryTable(db, "user_custom_activity INNER JOIN custom_activity ON user_custom_activity.custom_activity_id=custom_activity._id");
                break;
            case 2901:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 2900:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "app_client_version");
                break;
            // Returns the firmware settings that the app_client_version row with app_version equal
            // to the literal "3.3" lists as compatible. The ids are stored in that row as a JSON
            // array and become an _id IN condition on leaf_fw_settings. null is returned instead
            // of a cursor when no such row exists, the JSON fails to parse, or the list is empty.
            // The include-deleted flag is not applied here.
            case 2902:
                resultSet = new QueryBuilder().columns("compatible_leaf_fw_setting_ids")
                    .where(Condition.equal("app_version", "3.3"))
                    .queryTable(db, "app_client_version");

                if (!resultSet.moveToFirst()) {
                    resultSet.close();
                    return null;
                }

                // Only the first matching row is read. The cursor is closed before parsing because
                // only the string is needed.
                String leafFwSettingIdsJson = resultSet.getString(0);
                resultSet.close();

                ObjectMapper mapper = JsonMapper.getMapper();
                // Builds the Jackson type List<Long> so that readValue produces Long elements
                // rather than the numeric types of an untyped list.
                CollectionType type = mapper.getTypeFactory().constructCollectionType(List.class, Long.class);

                List<Long> leafFwSettingIds;
                try {
                    leafFwSettingIds = mapper.readValue(leafFwSettingIdsJson, type);
                } catch (IOException e) {
                    Logger2.error(e, "Cant deserialize %s to List<Long>", leafFwSettingIdsJson);
                    return null;
                }

                // JSON text null parses to null and [] to an empty list, and both end with a null
                // result. For example, [4, 9] becomes _id IN (4, 9).
                if (leafFwSettingIds == null || leafFwSettingIds.isEmpty()) {
                    return null;
                } else {
                    // Reuses the builder made at the top, so the caller's projection, selection,
                    // sort and limit apply to this table query.
                    query.where(Condition.in("_id", leafFwSettingIds));
                    resultSet = query.queryTable(db, "leaf_fw_settings");
                }

                break;
            case 3001:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 3000:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "leaf_timer");
                break;
            // Timers joined to their leaf with the same explicit leaf column list as the alarm
            // view. The LEFT JOIN keeps timers whose leaf is missing.
            case 3002:
                if (!includeDeleted) {
                    query.where(Condition.equalQualified("leaf_timer", "deleted", FALSE));
                }

                query.allColumnsFrom("leaf_timer")
                        .column("leaf", "_id")
                        .column("leaf", "server_id")
                        .column("leaf", "modified_tmstp")
                        .column("leaf", "user_id")
                        .column("leaf", "current_fw_version_id")
                        .column("leaf", "password")
                        .column("leaf", "hardware_version")
                        .column("leaf", "title")
                        .column("leaf", "bt_device_address")
                        .column("leaf", "chip_address")
                        .column("leaf", "leaf_user_settings_id")
                        .column("leaf", "leaf_last_synced")
                        .column("leaf", "settings_last_changed")
                        .column("leaf", "current_mode")
                        .column("leaf", "step_memory_free_percentage")
                        .column("leaf", "sleep_memory_free_percentage")
                        .column("leaf", "firmware_version")
                        .column("leaf", "leaf_last_date_and_time")
                        .column("leaf", "type");
                resultSet = query.queryTable(db, "leaf_timer LEFT JOIN leaf ON leaf_timer.leaf_id=leaf._id");
                break;
            case 3101:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 3100:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "sleep_segment");
                break;
            case 3201:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 3200:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "step_segment");
                break;
            case 3301:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 3300:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "user_segment");
                break;
            case 3401:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 3400:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "mode_segment");
                break;
            case 3501:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 3500:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "movement_segment");
                break;
            case 3601:
                query.where(Condition.equal("_id", CacaoContract.parseId(uri)));
            case 3600:
                if (!includeDeleted) {
                    query.where(Condition.equal("deleted", FALSE));
                }
                resultSet = query.queryTable(db, "user_data");
                break;
            // Codes that are not listed, including the codebooks codes and NO_MATCH, throw instead
            // of returning null.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return resultSet;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    /**
     * Inserts one row into the table for a collection code and returns the new row's item URI,
     * built from that table's CONTENT_URI and the row id. Item, join and codebooks codes are
     * rejected. insertOrThrow raises SQLException when SQLite refuses the row, for example on a
     * constraint violation, so no URI is returned then.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SyncStatus status = resolveSyncStatus(uri, values);
        // Only rows with status PENDING_UPLOAD ask for a network sync in the change notification.
        // Rows written as SYNCED notify observers without one.
        boolean doNotify = status.equals(PENDING_UPLOAD);
        // putIfAbsent keeps any value the caller supplied and fills the rest: modified_tmstp gets
        // SqlUtils.now(), sync_status the resolved status, and deleted false. For example, with
        // SYNCED on the URI and PENDING_UPLOAD in values, the row keeps PENDING_UPLOAD but the
        // notification asks for no sync.
        InsertBuilder insert = new InsertBuilder()
                .values(values)
                .putIfAbsent("modified_tmstp", SqlUtils.now())
                .putIfAbsent("sync_status", status)
                .putIfAbsent("deleted", FALSE);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;
        switch (uriMatcher.match(uri)) {
            case 1500:
                id = insert.insertOrThrow(db, "leaf_fw_settings");
                // The change is announced on the request URI, while the caller receives the item
                // URI built on the next line.
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafFwSettingsEntry.CONTENT_URI, id);
            case 2600:
                id = insert.insertOrThrow(db, "custom_activity");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.CustomActivityEntry.CONTENT_URI, id);
            case 2700:
                id = insert.insertOrThrow(db, "custom_activityi18n");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.CustomActivityI18nEntry.CONTENT_URI, id);
            case 1600:
                id = insert.insertOrThrow(db, "leaf_fw_version");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafFwVersionEntry.CONTENT_URI, id);
            case 1700:
                id = insert.insertOrThrow(db, "leaf_goal");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafGoalEntry.CONTENT_URI, id);
            case 300:
                id = insert.insertOrThrow(db, "leaf_alarm");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafAlarmEntry.CONTENT_URI, id);
            case 3000:
                id = insert.insertOrThrow(db, "leaf_timer");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafTimerEntry.CONTENT_URI, id);
            case 1800:
                id = insert.insertOrThrow(db, "leaf_timeline_message");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafTimelineMessageEntry.CONTENT_URI, id);
            case 1900:
                id = insert.insertOrThrow(db, "leaf_timeline_message_descriptioni18n");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafTimelineMessageDescriptionI18nEntry.CONTENT_URI, id);
            case 2800:
                // The date check runs before the insert and only logs, so an out-of-range row is
                // still written.
                checkUserCustomActivityDates(values, "Inserting illegal user custom activity");
                id = insert.insertOrThrow(db, "user_custom_activity");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.UserCustomActivityEntry.CONTENT_URI, id);
            case 900:
                id = insert.insertOrThrow(db, "leaf_breathing_exercise_element");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafBreathingExerciseElementEntry.CONTENT_URI, id);
            case 800:
                id = insert.insertOrThrow(db, "leaf_breathing_exercise_definition_groupi18n");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafBreathingExerciseDefinitionGroupI18nEntry.CONTENT_URI, id);
            case 700:
                id = insert.insertOrThrow(db, "leaf_breathing_exercise_definition_group");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafBreathingExerciseDefinitionGroupEntry.CONTENT_URI, id);
            case 600:
                id = insert.insertOrThrow(db, "leaf_breathing_exercise_definitioni18n");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafBreathingExerciseDefinitionI18nEntry.CONTENT_URI, id);
            case 500:
                id = insert.insertOrThrow(db, "leaf_breathing_exercise_definition");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafBreathingExerciseDefinitionEntry.CONTENT_URI, id);
            case 400:
                id = insert.insertOrThrow(db, "leaf_breathing_exercise");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafBreathingExerciseEntry.CONTENT_URI, id);
            case 2100:
                id = insert.insertOrThrow(db, "period");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.PeriodEntry.CONTENT_URI, id);
            case 2000:
                id = insert.insertOrThrow(db, "leaf_user_settings");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafUserSettingsEntry.CONTENT_URI, id);
            case 200:
                id = insert.insertOrThrow(db, "leaf_activity_alert_level_mapping");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafActivityAlertLevelMappingEntry.CONTENT_URI, id);
            case 3600:
                id = insert.insertOrThrow(db, "user_data");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.UserDataEntry.CONTENT_URI, id);
            case 3200:
                id = insert.insertOrThrow(db, "step_segment");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.StepSegmentEntry.CONTENT_URI, id);
            case 3100:
                id = insert.insertOrThrow(db, "sleep_segment");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.SleepSegmentEntry.CONTENT_URI, id);
            case 3500:
                id = insert.insertOrThrow(db, "movement_segment");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.MovementSegmentEntry.CONTENT_URI, id);
            case 3400:
                id = insert.insertOrThrow(db, "mode_segment");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.ModeSegmentEntry.CONTENT_URI, id);
            case 3300:
                // Same logging-only date check for user segments, run before the row is written.
                checkUserSegmentDates(values, "Inserting illegal user segment");
                id = insert.insertOrThrow(db, "user_segment");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.UserSegmentEntry.CONTENT_URI, id);
            case 2300:
                id = insert.insertOrThrow(db, "user_state");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.UserStateEntry.CONTENT_URI, id);
            case 2500:
                id = insert.insertOrThrow(db, "user_timeline_message");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.UserTimelineMessageEntry.CONTENT_URI, id);
            case 2400:
                id = insert.insertOrThrow(db, "user_config");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.UserConfigEntry.CONTENT_URI, id);
            case 100:
                id = insert.insertOrThrow(db, "leaf");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.LeafEntry.CONTENT_URI, id);
            case 2200:
                id = insert.insertOrThrow(db, "user");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.UserEntry.CONTENT_URI, id);
            case 2900:
                id = insert.insertOrThrow(db, "app_client_version");
                notifyUriChange(uri, doNotify);
                return CacaoContract.buildItemUri(CacaoContract.AppClientVersionEntry.CONTENT_URI, id);
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * Deletes rows in one of three ways. A database wipe is handled first. Otherwise matching rows
     * are hard-deleted, except for user_custom_activity, period, user_segment and user_state,
     * which go through removeByStatus so that non-SYNCED removals leave flagged rows. Leaf deletes
     * clean up dependent rows first. Branches that reach the end notify once on the request URI,
     * but the leaf branch returns early without notifying when nothing matches.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // this uri wipes the whole local database and recreates it
        if (uri.equals(CacaoContract.DELETE_DATABASE_URI)) {
            // The lock keeps two wipe requests from interleaving the close, the file delete and
            // the helper creation. The new helper creates the database again on its next open.
            // Other operations do not take this lock.
            synchronized (this) {
                dbHelper.close();
                CacaoDatabaseHelper.deleteDatabase(getContext());
                dbHelper = new CacaoDatabaseHelper(getContext());
            }
            // A wipe always reports 1, whatever the number of rows removed, and sends no change
            // notification.
            return 1;
        }
        // values is null here, so the status comes only from the URI parameter or defaults to
        // PENDING_UPLOAD. For the removeByStatus tables, a caller must put SYNCED on the URI to
        // get hard deletes.
        SyncStatus status = resolveSyncStatus(uri, null);
        boolean doNotify = PENDING_UPLOAD.equals(status);
        // Both builders are made up front with the same selection, and only one of them runs,
        // chosen by the code and, for the soft-delete tables, by the status. The update sets
        // deleted to true and sync_status to the resolved status, and leaves modified_tmstp
        // unchanged.
        DeleteBuilder delete = new DeleteBuilder().whereRaw(selection, selectionArgs);
        UpdateBuilder update = new UpdateBuilder()
                .putValue("sync_status", status)
                .putValue("deleted", Boolean.TRUE)
                .whereRaw(selection, selectionArgs);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int recordsDeleted;
        // Only collection codes are handled, so deleting a single row means passing its _id in the
        // selection.
        switch (uriMatcher.match(uri)) {
            case 1500:
                recordsDeleted = delete.deleteFrom(db, "leaf_fw_settings");
                break;
            case 2600:
                recordsDeleted = delete.deleteFrom(db, "custom_activity");
                break;
            case 2700:
                recordsDeleted = delete.deleteFrom(db, "custom_activityi18n");
                break;
            case 1600:
                recordsDeleted = delete.deleteFrom(db, "leaf_fw_version");
                break;
            case 1700:
                recordsDeleted = delete.deleteFrom(db, "leaf_goal");
                break;
            case 200:
                recordsDeleted = delete.deleteFrom(db, "leaf_activity_alert_level_mapping");
                break;
            case 300:
                recordsDeleted = delete.deleteFrom(db, "leaf_alarm");
                break;
            case 3000:
                recordsDeleted = delete.deleteFrom(db, "leaf_timer");
                break;
            case 1800:
                recordsDeleted = delete.deleteFrom(db, "leaf_timeline_message");
                break;
            case 1900:
                recordsDeleted = delete.deleteFrom(db, "leaf_timeline_message_descriptioni18n");
                break;
            case 2800:
                // With status PENDING_UPLOAD the rows stay with deleted = true, so query hides
                // them unless include-deleted is set. With SYNCED they are removed.
                recordsDeleted = removeByStatus(status, update, delete, db, "user_custom_activity");
                break;
            case 900:
                recordsDeleted = delete.deleteFrom(db, "leaf_breathing_exercise_element");
                break;
            case 700:
                recordsDeleted = delete.deleteFrom(db, "leaf_breathing_exercise_definition_group");
                break;
            case 800:
                recordsDeleted = delete.deleteFrom(db, "leaf_breathing_exercise_definition_groupi18n");
                break;
            case 600:
                recordsDeleted = delete.deleteFrom(db, "leaf_breathing_exercise_definitioni18n");
                break;
            case 500:
                recordsDeleted = delete.deleteFrom(db, "leaf_breathing_exercise_definition");
                break;
            case 400:
                recordsDeleted = delete.deleteFrom(db, "leaf_breathing_exercise");
                break;
            case 2000:
                recordsDeleted = delete.deleteFrom(db, "leaf_user_settings");
                break;
            case 2100:
                recordsDeleted = removeByStatus(status, update, delete, db, "period");
                break;
            case 3600:
                recordsDeleted = delete.deleteFrom(db, "user_data");
                break;
            case 3200:
                recordsDeleted = delete.deleteFrom(db, "step_segment");
                break;
            case 3100:
                recordsDeleted = delete.deleteFrom(db, "sleep_segment");
                break;
            case 3500:
                recordsDeleted = delete.deleteFrom(db, "movement_segment");
                break;
            case 3400:
                recordsDeleted = delete.deleteFrom(db, "mode_segment");
                break;
            case 3300:
                recordsDeleted = removeByStatus(status, update, delete, db, "user_segment");
                break;
            case 2300:
                recordsDeleted = removeByStatus(status, update, delete, db, "user_state");
                break;
            case 2400:
                recordsDeleted = delete.deleteFrom(db, "user_config");
                break;
            case 2500:
                recordsDeleted = delete.deleteFrom(db, "user_timeline_message");
                break;
            case 2900:
                recordsDeleted = delete.deleteFrom(db, "app_client_version");
                break;
            case 2200:
                recordsDeleted = delete.deleteFrom(db, "user");
                break;
            case 100:
                // Reads the ids of the leaves the selection matches so that rows in other tables
                // keyed by leaf_id can be removed before the leaf rows themselves.
                Cursor cursor = new QueryBuilder()
                        .columns("_id")
                        .whereRaw(selection, selectionArgs)
                        .queryTable(db, "leaf");
                // When nothing matches, returns 0 without deleting or notifying.
                if (cursor == null) {
                    return 0;
                } else if (cursor.getCount() == 0) {
                    cursor.close();
                    return 0;
                } else {
                    // remove the rows that belong to each matched leaf
                    while (cursor.moveToNext()) {
                        // These steps run outside a transaction. If one throws, the changes made
                        // for earlier leaves and earlier steps stay applied.
                        if (!cursor.isNull(0)) {
                            long leafId = cursor.getLong(0);

                            // Sets the leaf's user_id, current_fw_version_id and
                            // leaf_user_settings_id to null before its firmware version and user
                            // settings rows are deleted. The user row itself is not deleted.
                            new UpdateBuilder()
                                    .where(Condition.equal("_id", leafId))
                                    .putValue("user_id", null)
                                    .putValue("current_fw_version_id", null)
                                    .putValue("leaf_user_settings_id", null)
                                    .updateTable(db, "leaf");
                            // Removes every row tied to this leaf by leaf_id in the version, user
                            // settings, alarm and timer tables. These are hard deletes regardless
                            // of sync status.
                            new DeleteBuilder()
                                    .where(Condition.equal("leaf_id", leafId))
                                    .deleteFrom(db, "leaf_fw_version");
                            new DeleteBuilder()
                                    .where(Condition.equal("leaf_id", leafId))
                                    .deleteFrom(db, "leaf_user_settings");
                            new DeleteBuilder()
                                    .where(Condition.equal("leaf_id", leafId))
                                    .deleteFrom(db, "leaf_alarm");
                            new DeleteBuilder()
                                    .where(Condition.equal("leaf_id", leafId))
                                    .deleteFrom(db, "leaf_timer");
                        }
                    }
                    cursor.close();

                    // Finally removes the leaf rows using the original selection. The count
                    // returned covers leaf rows only, not the dependent rows.
                    recordsDeleted = delete.deleteFrom(db, "leaf");
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Sent once per completed branch, even when zero rows were removed. It requests a sync
        // only for PENDING_UPLOAD deletes.
        notifyUriChange(uri, doNotify);
        return recordsDeleted;
    }

    /**
     * Applies values to the rows matching the selection in the table for a collection code,
     * limited by the timestamp condition below. Unknown codes throw. Item URIs such as a leaf id
     * path are not accepted, so callers put the id in the selection.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SyncStatus status = resolveSyncStatus(uri, values);
        boolean doNotify = PENDING_UPLOAD.equals(status);
        // Fills the same defaults as insert when values omits them. Because deleted defaults to
        // false, an update without a deleted key clears the flag on a soft-deleted row it matches.
        UpdateBuilder update = new UpdateBuilder()
                .putValues(values)
                .putValueIfAbsent("modified_tmstp", SqlUtils.now())
                .putValueIfAbsent("sync_status", status)
                .putValueIfAbsent("deleted", FALSE)
                .whereRaw(selection, selectionArgs);
        // A row is changed only if its stored modified_tmstp is at or before the stamp this update
        // writes, or if it is already SYNCED. For example, a row with a later stamp and status
        // PENDING_UPLOAD is skipped and left out of the count. update.get returns the caller's
        // stamp when one was supplied, and that value must be a String for the cast to succeed.
        update.where(
                Condition.or(
                        Condition.lessThanOrEqual("modified_tmstp", (String) update.get("modified_tmstp")),
                        Condition.equal("sync_status", SYNCED)));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int recordsUpdated;
        switch (uriMatcher.match(uri)) {
            case 1500:
                recordsUpdated = update.updateTable(db, "leaf_fw_settings");
                break;
            case 2600:
                recordsUpdated = update.updateTable(db, "custom_activity");
                break;
            case 2700:
                recordsUpdated = update.updateTable(db, "custom_activityi18n");
                break;
            case 1600:
                recordsUpdated = update.updateTable(db, "leaf_fw_version");
                break;
            case 1700:
                recordsUpdated = update.updateTable(db, "leaf_goal");
                break;
            case 300:
                // warnServerIdUnset runs before the update so it reads server_id as it is now. It
                // uses the original selection without the timestamp condition, so it may inspect a
                // row that the update then skips.
                warnServerIdUnset(db, "leaf_alarm", values, selection, selectionArgs);
                recordsUpdated = update.updateTable(db, "leaf_alarm");
                break;
            case 3000:
                warnServerIdUnset(db, "leaf_timer", values, selection, selectionArgs);
                recordsUpdated = update.updateTable(db, "leaf_timer");
                break;
            case 1800:
                recordsUpdated = update.updateTable(db, "leaf_timeline_message");
                break;
            case 1900:
                recordsUpdated = update.updateTable(db, "leaf_timeline_message_descriptioni18n");
                break;
            case 2800:
                // Logging-only date check before the update, reading start_date and end_date from
                // values. When values lacks either key, it parses a null string.
                checkUserCustomActivityDates(values, "Updating illegal user custom activity");
                recordsUpdated = update.updateTable(db, "user_custom_activity");
                break;
            case 900:
                recordsUpdated = update.updateTable(db, "leaf_breathing_exercise_element");
                break;
            case 800:
                recordsUpdated = update.updateTable(db, "leaf_breathing_exercise_definition_groupi18n");
                break;
            case 700:
                recordsUpdated = update.updateTable(db, "leaf_breathing_exercise_definition_group");
                break;
            case 600:
                recordsUpdated = update.updateTable(db, "leaf_breathing_exercise_definitioni18n");
                break;
            case 500:
                recordsUpdated = update.updateTable(db, "leaf_breathing_exercise_definition");
                break;
            case 400:
                recordsUpdated = update.updateTable(db, "leaf_breathing_exercise");
                break;
            case 2000:
                recordsUpdated = update.updateTable(db, "leaf_user_settings");
                break;
            case 200:
                recordsUpdated = update.updateTable(db, "leaf_activity_alert_level_mapping");
                break;
            case 3400:
                recordsUpdated = update.updateTable(db, "mode_segment");
                break;
            case 3500:
                recordsUpdated = update.updateTable(db, "movement_segment");
                break;
            case 3100:
                recordsUpdated = update.updateTable(db, "sleep_segment");
                break;
            case 3200:
                recordsUpdated = update.updateTable(db, "step_segment");
                break;
            case 3600:
                recordsUpdated = update.updateTable(db, "user_data");
                break;
            case 3300:
                checkUserSegmentDates(values, "Updating illegal user segment");
                recordsUpdated = update.updateTable(db, "user_segment");
                break;
            case 2100:
                recordsUpdated = update.updateTable(db, "period");
                break;
            case 2300:
                recordsUpdated = update.updateTable(db, "user_state");
                break;
            case 2500:
                recordsUpdated = update.updateTable(db, "user_timeline_message");
                break;
            case 2400:
                recordsUpdated = update.updateTable(db, "user_config");
                break;
            case 2900:
                recordsUpdated = update.updateTable(db, "app_client_version");
                break;
            case 2200:
                recordsUpdated = update.updateTable(db, "user");
                break;
            case 100:
                recordsUpdated = update.updateTable(db, "leaf");
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Sent even when the timestamp condition left zero rows changed.
        notifyUriChange(uri, doNotify);
        return recordsUpdated;
    }

    // Inserts all rows in one transaction, stamping each as modified now and not deleted
    public int bulkInsertRows(Uri uri, ContentValues[] values, String tableName) {
        // Public, and also called by bulkInsert for the segment codes. tableName is used as given,
        // with no URI check.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int rowsInserted = 0;

            for (ContentValues value : values) {
                // put overwrites: unlike insert, any caller-supplied modified_tmstp and deleted
                // are replaced, and the caller's ContentValues objects are changed in place.
                // sync_status is not set here.
                value.put("modified_tmstp", SqlUtils.now());
                value.put("deleted", Boolean.FALSE);
                // insertOrThrow raises SQLException on failure. The check below also turns a
                // non-positive row id into an SQLException.
                long ret = db.insertOrThrow(tableName, null, value);
                // Either kind of failure skips setTransactionSuccessful, so endTransaction rolls
                // back every row of the batch. For example, with 5 values and the 4th failing,
                // nothing is stored and the exception propagates instead of a count.
                if (ret > 0) {
                    rowsInserted++;
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }

            db.setTransactionSuccessful();
            // The two-argument notifyChange requests a network sync, whereas notifyUriChange in
            // the batch paths passes false.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowsInserted;
        } finally {
            // Runs on every path and commits only if setTransactionSuccessful was reached.
            db.endTransaction();
        }

    }
}
