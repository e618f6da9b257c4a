/*
 * Collects column values into a CoreStatement, then passes them to one of three insert calls,
 * against a database table or a content provider Uri. Values go through ValuesBuilder, so they are
 * stored in its converted forms.
 */
package app.sqlbuilder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * <p>Builds insert statements.</p>
 */
public class InsertBuilder {
    private CoreStatement statement = new CoreStatement();

    public long insertInto(SQLiteDatabase db, String table) {
        return statement.insertInto(db, table);
    }

    public Uri insert(ContentResolver resolver, android.net.Uri uri) {
        return statement.insert(resolver, uri);
    }

    public long insertOrThrow(SQLiteDatabase db, String table) {
        return statement.insertOrThrow(db, table);
    }

    public InsertBuilder values(ContentValues table) {
        statement.putValues(table);
        return this;
    }

    public InsertBuilder put(String column, Object value) {
        statement.putValue(column, value);
        return this;
    }

    /**
     * Leaves an existing non-null value in place, but fills a column whose value is null.
     */
    public InsertBuilder putIfAbsent (String column, Object value) {
        statement.putValueIfAbsent(column, value);
        return this;
    }
}
