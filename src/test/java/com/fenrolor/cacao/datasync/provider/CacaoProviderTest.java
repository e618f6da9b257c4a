/*
 * Exercises CacaoProvider through the content resolver, with the provider registered under
 * CacaoContract.AUTHORITY before each test. One test takes a user through UserRepository's insert,
 * get, update and delete. The other two push serialized entity batches through bulkInsert on batch
 * URIs, then read the rows back to check that nested localizations are stored and linked to their
 * parent. Repositories run on Schedulers.immediate, so toBlocking().first() returns the first
 * query result on the test thread.
 */
package com.fenrolor.cacao.datasync.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.SqliteBatchHelper;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.squareup.sqlbrite.SqlBrite;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacaoProviderTest {
    private Context context;

    @Before
    public void setUp() {
        // setupContentProvider creates the provider and binds it to the authority, so resolver
        // calls with CacaoContract URIs reach it.
        Robolectric.setupContentProvider(CacaoProvider.class, CacaoContract.AUTHORITY);
        context = ApplicationProvider.getApplicationContext();
    }

    /** A user is created, read, renamed and deleted through the provider as UserRepository calls it. */
    @Test
    public void userRepositoryCreatesReadsUpdatesAndDeletesThroughTheProvider() {
        UserRepository users = new UserRepository(Schedulers.immediate(), context, new SqlBrite.Builder().build());
        User user = new User();
        user.setName("Ada");
        user.setCreatedTmstp(new Timestamp(0));
        user.setModifiedTmstp(new Timestamp(0));

        // insert returns the new row id, and every later lookup is built from it through
        // withIdOrDefault.
        long id = users.insert(user, CacaoContract.SyncStatus.SYNCED);
        User stored = users.get(UserRepository.withIdOrDefault(id, null)).toBlocking().first();
        assertEquals("Ada", stored.getName());
        // With one user stored, the logged-in user id is that user's id.
        assertEquals(id, users.getLoggedInUserId());

        stored.setName("Grace");
        // update reports the single row it changed, and the re-read name confirms the change was
        // written.
        assertEquals(1, users.update(stored));
        assertEquals("Grace", users.get(UserRepository.withIdOrDefault(id, null)).toBlocking().first().getName());

        assertEquals(1, users.delete(stored));
        // After the delete, the query's first emission is null rather than an error or no emission
        // at all.
        assertNull(users.get(UserRepository.withIdOrDefault(id, null)).toBlocking().first());
    }

    /** The custom activity codebook, as CustomActivitySync sends it, links each localization to its activity's row. */
    @Test
    public void customActivityBatchLinksLocalizationsToTheirActivity() {
        CustomActivityI18N running = new CustomActivityI18N();
        running.setServerId("ca-1-en");
        running.setModifiedTmstp(new Timestamp(0));
        running.setLocale("en");
        running.setName("Running");
        CustomActivity activity = new CustomActivity();
        activity.setServerId("ca-1");
        activity.setModifiedTmstp(new Timestamp(0));
        activity.setType("RUNNING");
        activity.setLocalizations(Collections.singletonList(running));
        ContentValues row = new ContentValues();
        // The whole activity, its localization included, is serialized into one ContentValues
        // under SERIALIZED_ENTITIES, which the provider unpacks on the batch URI.
        row.put(SqliteBatchHelper.SERIALIZED_ENTITIES, SqliteBatchHelper.serializeEntities(Collections.<Entity>singleton(activity)));

        // With one row holding one entity, bulkInsert returns 1.
        assertEquals(1, context.getContentResolver().bulkInsert(CacaoContract.CustomActivityTable.BATCH_CONTENT_URI, new ContentValues[]{row}));

        long activityId;
        // The activity's local _id is looked up by its server id, because the localization row
        // must store exactly that local id in custom_activity_id.
        try (Cursor c = context.getContentResolver().query(CacaoContract.CustomActivityTable.CONTENT_URI, new String[]{"_id"}, "server_id=?", new String[]{"ca-1"}, null)) {
            c.moveToFirst();
            activityId = c.getLong(0);
        }
        try (Cursor c = context.getContentResolver().query(CacaoContract.CustomActivityI18NTable.CONTENT_URI, new String[]{"custom_activity_id", "name"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(activityId, c.getLong(0));
            assertEquals("Running", c.getString(1));
        }
    }

    /** A timeline message from its codebook is read back with its descriptions, as TimelineMessageSyncer loads one to delete it. */
    @Test
    public void timelineMessageIsReadWithItsDescriptions() {
        LeafTimelineMessageDescriptionI18n text = new LeafTimelineMessageDescriptionI18n();
        text.setServerId("tm-1-en");
        text.setModifiedTmstp(new Timestamp(0));
        text.setLocale("en");
        text.setTitle("Drink water");
        LeafTimelineMessage message = new LeafTimelineMessage();
        message.setServerId("tm-1");
        message.setModifiedTmstp(new Timestamp(0));
        message.setStyle("card");
        message.setI18nDescriptions(Collections.singletonList(text));
        ContentValues row = new ContentValues();
        row.put(SqliteBatchHelper.SERIALIZED_ENTITIES, SqliteBatchHelper.serializeEntities(Collections.<Entity>singleton(message)));
        // This batch goes through the generic serialized-entities URI rather than a table-specific
        // one, and its return value is not checked.
        context.getContentResolver().bulkInsert(CacaoContract.SerializedEntitiesContract.BATCH_CONTENT_URI, new ContentValues[]{row});

        SqlBrite sqlBrite = new SqlBrite.Builder().build();
        // The message repository is built with the description repository, and
        // queryWithLocalizations returns messages with their descriptions attached.
        LeafTimelineMessageRepository messages = new LeafTimelineMessageRepository(Schedulers.immediate(),
                new LeafTimelineMessageDescriptionI18nRepository(Schedulers.immediate(), context, sqlBrite), context, sqlBrite);
        // The first emission is a list, and its first message must carry the stored description
        // title.
        List<LeafTimelineMessage> read = messages.queryWithLocalizations(LeafTimelineMessageRepository.withServerId("tm-1")).toBlocking().first();
        assertEquals("Drink water", read.get(0).getI18nDescriptions().get(0).getTitle());
    }
}
