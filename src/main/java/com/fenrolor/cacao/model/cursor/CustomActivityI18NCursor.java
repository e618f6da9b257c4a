/*
 * Builds a CustomActivityI18N from a cursor row, reading its id, server id, name, locale and
 * modification timestamp, and it attaches the related CustomActivity when the row carries that
 * activity's columns.
 */
package com.fenrolor.cacao.model.cursor;

import android.content.ContentResolver;
import android.database.Cursor;

import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class CustomActivityI18NCursor extends AbstractCursorReader {

    public CustomActivityI18NCursor(Cursor cursor) {
        super(cursor);
    }

    public CustomActivityI18NCursor(ContentResolver contentResolver, Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }

    public CustomActivityI18N toCustomActivityI18N() {
        CustomActivityI18N element = new CustomActivityI18N();

        // A raw column name that starts with "custom_activity$" signals a joined activity, which a
        // nested reader with prefix "custom_activity" reads. Without such a column the activity
        // stays unset, and the break keeps the nested read to a single pass.
        for (String c : cursor.getColumnNames()) {
            if (c.startsWith("custom_activity$")) {
                element.setCustomActivity((new CustomActivityCursor(cursor, "custom_activity")).toCustomActivity());
                break;
            }
        }
        element.setId(getLong("_id"));
        element.setServerId(getString("server_id"));
        element.setName(getString("name"));
        element.setLocale(getString("locale"));
        element.setModifiedTmstp(getTimestamp("modified_tmstp"));

        return element;
    }
}
