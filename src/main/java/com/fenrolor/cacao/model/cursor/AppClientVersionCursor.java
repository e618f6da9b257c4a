/*
 * Reads one cursor row into a new AppClientVersion, taking its id, server id, modification
 * timestamp and app version by column name through the AbstractCursorReader getters. The second
 * constructor hands a column prefix to the base reader, the same way other readers here use it to
 * read a joined entity's columns.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class AppClientVersionCursor extends AbstractCursorReader {

    public AppClientVersionCursor(Cursor cursor) {
        super(cursor);
    }

    public AppClientVersionCursor(Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }

    public AppClientVersion toAppClientVersion() {
        AppClientVersion appClientVersion = new AppClientVersion();
        appClientVersion.setId(getLong("_id"));
        appClientVersion.setServerId(getString("server_id"));
        appClientVersion.setModifiedTmstp(getTimestamp("modified_tmstp"));
        appClientVersion.setAppVersion(getString("app_version"));

        return appClientVersion;
    }
}
