/*
 * Checks the 132-to-133 upgrade of CacaoDatabaseHelper by building an old database by hand. It
 * opens a current database, swaps user_config for its version-132 layout that still has the usual
 * Leaf position columns, adds one config row and one leaf_user_settings row, and marks the file as
 * version 132. Reopening it through a new helper runs the upgrade. Afterwards the positions must
 * sit in leaf_user_settings, and user_config must keep its data without those columns.
 */
package com.fenrolor.cacao.datasync.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacaoDatabaseHelperTest {

    /** A database at 132 keeps the user's usual Leaf positions when the 133 upgrade drops them from user_config. */
    @Test
    public void upgradeTo133MovesUsualPositionsIntoLeafUserSettings() {
        Context context = ApplicationProvider.getApplicationContext();
        CacaoDatabaseHelper helper = new CacaoDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only user_config is rebuilt; every other table, leaf_user_settings included, keeps its
        // current layout.
        db.execSQL("DROP TABLE user_config");
        db.execSQL("CREATE TABLE user_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT,"
                + " modified_tmstp DATETIME NOT NULL, sync_status TEXT, deleted BOOLEAN, user_id INTEGER,"
                + " date_of_birth DATETIME, height INTEGER, height_measure TEXT, weight INTEGER, weight_measure TEXT,"
                + " distance_measure TEXT, metadata TEXT, period_interval INTEGER, period_length INTEGER,"
                + " usual_leaf_activity_position TEXT, usual_leaf_sleep_position TEXT NOT NULL, UNIQUE (server_id))");
        db.execSQL("INSERT INTO user_config (modified_tmstp, user_id, height, usual_leaf_activity_position,"
                + " usual_leaf_sleep_position) VALUES (0, 1, 170, 'CLIP_PANTS', 'BRACELET')");
        // This is the single settings row for leaf 7 that the upgrade must fill with the positions
        // from the single config row.
        db.execSQL("INSERT INTO leaf_user_settings (modified_tmstp, leaf_id, name) VALUES (0, 7, 'Leaf')");
        // setVersion writes the schema version, so the next open sees 132 and SQLiteOpenHelper
        // calls the upgrade to 133.
        db.setVersion(132);
        // Closing releases the open database, so the new helper opens the file afresh and checks
        // its version.
        helper.close();

        db = new CacaoDatabaseHelper(context).getWritableDatabase();

        assertEquals(133, db.getVersion());
        try (Cursor settings = db.rawQuery("SELECT leaf_id, name, activity_position, sleep_position FROM leaf_user_settings", null)) {
            assertEquals(1, settings.getCount());
            settings.moveToFirst();
            assertEquals(7, settings.getInt(0));
            assertEquals("Leaf", settings.getString(1));
            assertEquals("CLIP_PANTS", settings.getString(2));
            assertEquals("BRACELET", settings.getString(3));
        }
        try (Cursor config = db.rawQuery("SELECT * FROM user_config", null)) {
            assertTrue(config.moveToFirst());
            assertEquals(170, config.getInt(config.getColumnIndexOrThrow("height")));
            // getColumnIndex returns -1 for a missing column, which shows that the upgrade dropped
            // the column while height 170 survived.
            assertEquals(-1, config.getColumnIndex("usual_leaf_activity_position"));
        }
    }
}
