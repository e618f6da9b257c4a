/*
 * Builds a single debug log line under the tag "Database" showing a statement's type, table,
 * projection, stored values, selection, selection arguments, group-by, having and sort order.
 * CoreStatement calls it just before each direct database delete, insert, query or update.
 */
package app.sqlbuilder;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StatementLogger {
    public static String valuesToString(ContentValues values) {
        List<String> list = new ArrayList<String>();
        for (String key : values.keySet()) {
            list.add(key + "=" + values.get(key));
        }
        // Each entry reads key=value and the entries are joined by ", "; an empty ContentValues
        // yields an empty string.
        return Joiner2.joinArray(", ", list.toArray());
    }

    public static void logStatement(String stmtType, String table, CoreStatement stmt) {
        List<String> cols = stmt.getProjection();
        ContentValues values = stmt.getValues();
        String selection = stmt.getSelection();
        List<String> selectionArgs = stmt.getSelectionArgs();
        String groupBy = stmt.getGroupBy();
        String having = stmt.getHaving();
        String sortBy = stmt.getSortBy();

        // A null projection or argument list prints as "null" through joinArray rather than
        // failing.
        String msg = "" +
                stmtType + " " + table +
                ", PROJECTION: " + Joiner2.joinArray(", ", cols != null ? cols.toArray() : null) +
                ", CONTENTVALUES: " + valuesToString(values) +
                ", SELECTION: " + selection +
                ", SELECTIONARGS: " + Joiner2.joinArray(", ", selectionArgs != null ? selectionArgs.toArray() : null) +
                ", GROUPBY: " + groupBy +
                ", HAVING: " + having +
                ", SORTBY: " + sortBy;

        Log.d("Database", msg);
    }
}
