/*
 * Stores user-data rows through the content provider and keeps the step, movement, mode and sleep
 * segments tied to each row in step with it. On writes, a UserData is flattened by
 * asContentValues, and its data map is converted to a UserData.Payload whose segments go to the
 * four segment repositories. Synchronous reads rebuild that payload per row in fetchWithPayload by
 * blocking on the segment repositories. The Observable reads go through sqliteAccess and return
 * rows without segments. The constructor builds every repository from the same scheduler.
 */
package com.fenrolor.cacao.model.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.ModeSegment;
import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.ModeSegmentRepository;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepository;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RxSqliteRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepositoryFactory;
import com.fenrolor.cacao.util.AbstractCursorReader;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.TimeUtils;
import com.fenrolor.cacao.util.diagnostics.DeviceInfo;
import com.squareup.sqlbrite.SqlBrite;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import logging.Logger2;

import org.joda.time.DateTime;


import rx.Observable;
import rx.Scheduler;

public class UserDataRepository {

    private Context context;
    /**
     * Segment repositories for the child rows, looked up and bulk-updated by the parent's local
     * id.
     */
    private StepSegmentRepository stepSegmentRepository;
    private MovementSegmentRepository movementSegmentRepository;
    private ModeSegmentRepository modeSegmentRepository;
    private SleepSegmentRepository sleepSegmentRepository;
    /**
     * Reactive access over the content resolver, wrapped by SqlBrite on the constructor's
     * scheduler. Used by the three Observable-returning reads and by nothing else here.
     */
    private RxSqliteRepository.SqliteAccess sqliteAccess;

    public UserDataRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite, StepSegmentRepositoryFactory stepSegmentRepositoryFactory,
                              MovementSegmentRepositoryFactory movementSegmentRepositoryFactory, ModeSegmentRepositoryFactory modeSegmentRepositoryFactory,
                              SleepSegmentRepositoryFactory sleepSegmentRepositoryFactory) {
        this.context = context;
        // Wraps the same content resolver that the synchronous methods call directly, so both
        // paths read the same provider.
        this.sqliteAccess = new RxSqliteRepository.SqliteAccess(context, sqlBrite.wrapContentProvider(context.getContentResolver(), scheduler));
        this.stepSegmentRepository = stepSegmentRepositoryFactory.create(scheduler);
        this.movementSegmentRepository = movementSegmentRepositoryFactory.create(scheduler);
        this.modeSegmentRepository = modeSegmentRepositoryFactory.create(scheduler);
        this.sleepSegmentRepository = sleepSegmentRepositoryFactory.create(scheduler);
    }

    /**
     * Never writes _id, which the insert receives from the provider and the updates use in their
     * where clause. modified_tmstp and metadata are put only when non-null, so an update with
     * either one null leaves the stored column as it was. getDataStart and getDataEnd are
     * dereferenced, so both must be set. sync_status is stored as the enum name.
     */
    private ContentValues asContentValues(UserData model, CacaoContract.SyncStatus syncStatus) {
        ContentValues values = new ContentValues();
        values.put("server_id", model.getServerId());
        if (null != model.getModifiedTmstp()) values.put("modified_tmstp", SqlUtils.formatTimestamp(model.getModifiedTmstp()));
        values.put("source", model.getSource());
        values.put("source_id", model.getSourceId());
        values.put("data_start", SqlUtils.formatDateValue(model.getDataStart().toDate()));
        values.put("data_end", SqlUtils.formatDateValue(model.getDataEnd().toDate()));
        if (null != model.getMetadata()) values.put("metadata", JsonMapper.toJson(model.getMetadata()));
        values.put("app_version", model.getAppVersion());
        values.put("device_version", model.getDeviceVersion());
        values.put("os_version", model.getOsVersion());
        values.put("user_timezone", model.getUserTimezone());
        values.put("sync_status", syncStatus.name());
        return values;
    }

    /**
     * Fills in only the app, device and OS versions and the timezone offset; source, ids and data
     * range are left for the caller. If the package lookup throws, the error is logged and the app
     * version stays unset.
     */
    public static UserData buildWithDefaults(Context context){
        UserData userData = new UserData();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            userData.setAppVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(e, e.getMessage());
        }
        userData.setDeviceVersion(DeviceInfo.deviceVersion());
        userData.setOsVersion(Build.VERSION.RELEASE);
        userData.setUserTimezone(TimeUtils.getTimeZoneOffset());
        return userData;
    }

    /**
     * Returns an empty list for a null cursor and does not close the cursor. For each row, it
     * blocks until every segment repository emits its first list (their queries are live).
     */
    private List<UserData> fetchWithPayload(Cursor cursor) {
        List<UserData> dataList = new ArrayList<>();
        while (null != cursor && cursor.moveToNext()) {
            // The row gives the parent fields only; the payload is not a column and is rebuilt
            // from the segment repositories below.
            UserData userData = new UserDataCursor(cursor).toUserData();
            // The segment queries take the parent id as a string.
            String userDataId = String.valueOf(userData.getId());
            List<StepSegment> stepSegmentList = stepSegmentRepository.getAll(userDataId).toBlocking().first();
            List<MovementSegment> movementSegmentList = movementSegmentRepository.getAll(userDataId).toBlocking().first();
            List<ModeSegment> modeSegmentList = modeSegmentRepository.getAll(userDataId).toBlocking().first();
            List<SleepSegment> sleepSegmentList = sleepSegmentRepository.getAll(userDataId).toBlocking().first();

            UserData.Payload payload = UserData.Payload.builder()
                    .setStepSegments(stepSegmentList)
                    .setMovementSegments(movementSegmentList)
                    .setModeSegments(modeSegmentList)
                    .setSleepSegments(sleepSegmentList).build();
            // Stores the payload back as a map, the same shape that insert and update turn into a
            // Payload with JsonMapper.convert.
            userData.setData(JsonMapper.convertToMap(payload));
            dataList.add(userData);
        }
        return dataList;
    }

    /**
     * The parent and its segments are always written as SYNCED, whatever syncStatus is. If the
     * requested status differs, bulkStatusUpdate then rewrites the parent and every segment of it.
     * The id is written into out before the segments are tagged, so they point at the new row.
     * Returns the new local id.
     */
    public Long insert(UserData out, CacaoContract.SyncStatus syncStatus) {
        CacaoContract.SyncStatus insertSyncStatus = CacaoContract.SyncStatus.SYNCED;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = asContentValues(out, insertSyncStatus);
        Uri insertUri = new InsertBuilder().values(contentValues).insert(contentResolver, CacaoContract.UserDataTable.CONTENT_URI);
        // The id is parsed from the returned URI and stored on out; setUserDataId below and the
        // where clause in bulkStatusUpdate both read it from there.
        Long userDataId = CacaoContract.idFromUri(insertUri);
        out.setId(userDataId);

        UserData.Payload payload = JsonMapper.convert(out.getData(), UserData.Payload.class);
        // With no payload only the parent row is written, but a differing status is still applied
        // before returning.
        if (null == payload) {
            if (!insertSyncStatus.equals(syncStatus)) {
                bulkStatusUpdate(out, syncStatus);
            }
            return userDataId;
        }

        List<StepSegment> stepSegments = payload.getStepSegments();
        // Each segment copies the parent's id, source and source id before its repository inserts
        // it.
        for (StepSegment segment : ListUtils.nullToEmpty(stepSegments)) {
            segment.setUserDataId(out.getId());
            segment.setSource(out.getSource());
            segment.setSourceId(out.getSourceId());
        }
        stepSegmentRepository.insert(stepSegments, insertSyncStatus);

        List<MovementSegment> movementSegments = payload.getMovementSegments();
        for (MovementSegment segment : ListUtils.nullToEmpty(movementSegments)) {
            segment.setUserDataId(out.getId());
            segment.setSource(out.getSource());
            segment.setSourceId(out.getSourceId());
        }
        movementSegmentRepository.insert(movementSegments, insertSyncStatus);

        List<ModeSegment> modeSegments = payload.getModeSegments();
        for (ModeSegment segment : ListUtils.nullToEmpty(modeSegments)) {
            segment.setUserDataId(out.getId());
            segment.setSource(out.getSource());
            segment.setSourceId(out.getSourceId());
        }
        modeSegmentRepository.insert(modeSegments, insertSyncStatus);

        List<SleepSegment> sleepSegments = payload.getSleepSegments();
        for (SleepSegment segment : ListUtils.nullToEmpty(sleepSegments)) {
            segment.setUserDataId(out.getId());
            segment.setSource(out.getSource());
            segment.setSourceId(out.getSourceId());
        }
        sleepSegmentRepository.insert(sleepSegments, insertSyncStatus);

        // For example, insert(out, s) with any s other than SYNCED costs a second round of writes
        // over the parent and all four segment kinds.
        if (!insertSyncStatus.equals(syncStatus)) {
            bulkStatusUpdate(out, syncStatus);
        }
        return userDataId;
    }

    /**
     * Updates the parent matched by _id with the given status, then updates every payload segment
     * one by one. Returns the sum of changed rows: a parent row plus three step segments that each
     * change one row gives 4. Unlike insert, segments are not re-tagged with the parent id or
     * source here.
     */
    public int update(UserData out, CacaoContract.SyncStatus syncStatus) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = asContentValues(out, syncStatus);
        int updated = new UpdateBuilder().putValues(contentValues).where(Condition.equalQualified("user_data", "_id", out.getId()))
                .update(contentResolver, CacaoContract.UserDataTable.CONTENT_URI);

        UserData.Payload payload = JsonMapper.convert(out.getData(), UserData.Payload.class);
        if (null == payload) {
            return updated;
        }

        for (StepSegment stepSegment : ListUtils.nullToEmpty(payload.getStepSegments())) {
            // The segment takes the parent's modified timestamp before its update, so parent and
            // children carry the same value.
            stepSegment.setModifiedTmstp(out.getModifiedTmstp());
            updated += stepSegmentRepository.update(stepSegment, syncStatus);
        }

        for (MovementSegment movementSegment : ListUtils.nullToEmpty(payload.getMovementSegments())) {
            movementSegment.setModifiedTmstp(out.getModifiedTmstp());
            updated += movementSegmentRepository.update(movementSegment, syncStatus);
        }

        for (ModeSegment modeSegment : ListUtils.nullToEmpty(payload.getModeSegments())) {
            modeSegment.setModifiedTmstp(out.getModifiedTmstp());
            updated += modeSegmentRepository.update(modeSegment, syncStatus);
        }

        for (SleepSegment sleepSegment : ListUtils.nullToEmpty(payload.getSleepSegments())) {
            sleepSegment.setModifiedTmstp(out.getModifiedTmstp());
            updated += sleepSegmentRepository.update(sleepSegment, syncStatus);
        }
        return updated;
    }

    /*
    returns changed rows
     */
    public int bulkStatusUpdate(UserData out, CacaoContract.SyncStatus syncStatus) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = asContentValues(out, syncStatus);
        UpdateBuilder statusBuilder = new UpdateBuilder().putValues(contentValues).where(Condition.equalQualified("user_data", "_id", out.getId()));
        int updated = statusBuilder.update(contentResolver, CacaoContract.UserDataTable.CONTENT_URI);

        UserData.Payload payload = JsonMapper.convert(out.getData(), UserData.Payload.class);
        if (null == payload) {
            return updated;
        }
        // Reads modified_tmstp back from the stored row rather than from out. Because
        // asContentValues skips a null timestamp, the stored value may be older than out's, and
        // the segments must get the value actually in the row.
        Cursor cursor = new QueryBuilder().columns("modified_tmstp")
                .where(Condition.equal("_id", out.getId()))
                .query(contentResolver, CacaoContract.UserDataTable.CONTENT_URI);
        // Requires the parent row to exist, since column 0 is read right after moveToFirst.
        cursor.moveToFirst();
        Timestamp userDataModifiedTmstp = SqlUtils.parseTimestamp(cursor.getString(0));
        cursor.close();

        updated += stepSegmentRepository.bulkStatusUpdate(out.getId(), syncStatus, userDataModifiedTmstp);
        updated += movementSegmentRepository.bulkStatusUpdate(out.getId(), syncStatus, userDataModifiedTmstp);
        updated += modeSegmentRepository.bulkStatusUpdate(out.getId(), syncStatus, userDataModifiedTmstp);
        updated += sleepSegmentRepository.bulkStatusUpdate(out.getId(), syncStatus, userDataModifiedTmstp);
        return updated;
    }


    /**
     * Synchronous and blocking: filters on both source_id and sync_status, and blocks on four
     * segment queries per matching row. The cursor is closed here because fetchWithPayload leaves
     * it open.
     */
    public List<UserData> getAll(String sourceId, CacaoContract.SyncStatus syncStatus) {
        Uri uri = CacaoContract.UserDataTable.CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = new QueryBuilder()
                .where(Condition.equalQualified("user_data", "source_id", sourceId))
                .where(Condition.equalQualified("user_data", "sync_status", syncStatus))
                .query(contentResolver, uri);
        List<UserData> dataList = fetchWithPayload(cursor);
        if (null != cursor) cursor.close();
        return dataList;
    }

    // Rows whose data range overlaps [dateStart, dateEnd]
    public List<UserData> getAll(Date dateStart, Date dateEnd) {
        Uri uri = CacaoContract.UserDataTable.CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // Three cases, joined by OR: the row starts inside the range, ends inside it, or covers
        // it. With a range of 10–20, a row 15–30 matches on its start, 5–12 on its end, 5–30 by
        // covering, and 1–8 does not match.
        Cursor cursor = new QueryBuilder()
                .where(
                        Condition.or(
                                Condition.or(
                                        Condition.and(
                                                Condition.greaterThanOrEqual("data_start", SqlUtils.formatDateValue(dateStart)),
                                                Condition.lessThanOrEqual("data_start", SqlUtils.formatDateValue(dateEnd))
                                        ),
                                        Condition.and(
                                                Condition.greaterThanOrEqual("data_end", SqlUtils.formatDateValue(dateStart)),
                                                Condition.lessThanOrEqual("data_end", SqlUtils.formatDateValue(dateEnd))
                                        )
                                ),
                                Condition.and(
                                        Condition.lessThanOrEqual("data_start", SqlUtils.formatDateValue(dateStart)),
                                        Condition.greaterThanOrEqual("data_end", SqlUtils.formatDateValue(dateEnd))
                                )))
                .query(contentResolver, uri);
        List<UserData> dataList = fetchWithPayload(cursor);
        if (null != cursor) cursor.close();
        return dataList;
    }

    /**
     * Rows with data_end on or after dateFrom whose source_id equals platform, with the latest
     * data_end first. Rows are mapped without segments, so their data is not set.
     */
    public Observable<List<UserData>> getAllDataFromDateSortDescending(DateTime dateFrom, String platform) {
        // MessageFormat inserts only the column names. dateFrom and platform are bound through the
        // ? arguments, in that order.
        query.QueryBuilder spec = query.QueryBuilder.create()
                .where(MessageFormat.format("{0} >= ? AND {1} = ?", "data_end", "source_id"))
                .args(Arrays.asList(SqlUtils.formatDateTime(dateFrom), platform))
                .orderBy(MessageFormat.format("{0} DESC", "data_end"))
                .from(CacaoContract.UserDataTable.CONTENT_URI)
                .build();

        return sqliteAccess.createQuery(spec).mapToList(cursor -> new UserDataCursor(cursor).toUserData());
    }

    /**
     * LIMIT 1 is carried in the order clause, so at most one row, the one with the latest
     * data_end, is mapped. With no rows, defaultValue is emitted instead.
     */
    public Observable<UserData> getNewestOrDefault(UserData defaultValue) {
        query.QueryBuilder spec = query.QueryBuilder.create()
                .orderBy(MessageFormat.format("{0} DESC LIMIT 1", "data_end"))
                .from(CacaoContract.UserDataTable.CONTENT_URI)
                .build();
        return sqliteAccess.createQuery(spec).mapToOneOrDefault((cursor -> new UserDataCursor(cursor).toUserData()), defaultValue);
    }

    /**
     * Same as the overload above, limited to one source_id.
     */
    public Observable<UserData> getNewestOrDefault(String sourceId, UserData defaultValue) {
        query.QueryBuilder spec = query.QueryBuilder.create()
                .where(MessageFormat.format("{0} = ?", "source_id"))
                .args(Collections.singletonList(sourceId))
                .orderBy(MessageFormat.format("{0} DESC LIMIT 1", "data_end"))
                .from(CacaoContract.UserDataTable.CONTENT_URI)
                .build();
        return sqliteAccess.createQuery(spec).mapToOneOrDefault((cursor -> new UserDataCursor(cursor).toUserData()), defaultValue);
    }

    /**
     * Queries the whole table with no columns or filter and checks the row count. The finally
     * block closes the cursor even though the try returns.
     */
    public boolean isEmpty() {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = new QueryBuilder().query(contentResolver, CacaoContract.UserDataTable.CONTENT_URI);
        try {
            return !(cursor.getCount() > 0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Finds a local row for out either by server_id or by the same source_id with an exactly equal
     * data range. The second case matches a row whose server id is not stored. Returns the first
     * match's _id, or null when there is no match or the cursor is null.
     */
    public Long fetchLocalId(UserData out) {
        Condition serverIdCondition = Condition.equal("server_id", out.getServerId());
        Condition sourceRangeCondition = Condition.andAll(
                Condition.equal("source_id", out.getSourceId()),
                Condition.equal("data_start", out.getDataStart()),
                Condition.equal("data_end", out.getDataEnd())
        );
        Cursor cursor = new QueryBuilder()
                .columns("_id", "server_id")
                .where(Condition.or(serverIdCondition, sourceRangeCondition))
                .query(context.getContentResolver(), CacaoContract.UserDataTable.CONTENT_URI);
        if (null == cursor) {
            return null;
        }
        // With several matches, the provider's row order decides which _id is returned.
        Long id = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("_id")) : null;
        cursor.close();
        return id;
    }

    /**
     * Maps the cursor's current row to a UserData. It never moves the cursor, so callers step
     * through rows themselves. Segments and data are not read. Metadata is parsed only when the
     * column is non-null.
     */
    public static class UserDataCursor extends AbstractCursorReader {

        public UserDataCursor(Cursor cursor) {
            super(cursor);
        }

        public UserData toUserData() {
            UserData userData = new UserData();
            userData.setId(this.getId());
            userData.setServerId(this.getString("server_id"));
            userData.setModifiedTmstp(this.getTimestamp("modified_tmstp"));
            userData.setSourceId(this.getString("source_id"));
            userData.setSource(this.getString("source"));
            userData.setAppVersion(this.getString("app_version"));
            userData.setOsVersion(this.getString("os_version"));
            userData.setDeviceVersion(this.getString("device_version"));
            userData.setDataStart(new DateTime(this.getDate("data_start")));
            userData.setDataEnd(new DateTime(this.getDate("data_end")));
            userData.setUserTimezone(this.getString("user_timezone"));
            String metadata = this.getString("metadata");
            if (null != metadata) {
                userData.setMetadata(JsonMapper.readMetadata(metadata));
            }
            return userData;
        }

    }

}
