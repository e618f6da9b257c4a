package app.sqlbuilder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Builds update statements.
 */
public class UpdateBuilder {
    /**
     * Values and conditions accumulate on one statement; update and updateTable send the same
     * values and selection.
     */
    private CoreStatement statement = new CoreStatement();

    /**
     * With no condition the selection is null, so every row is updated.
     */
    public int update(ContentResolver resolver, android.net.Uri uri) {
        return statement.update(resolver, uri);
    }

    public int updateTable(SQLiteDatabase db, String table) {
        return statement.updateTable(db, table);
    }

    /**
     * Returns the converted pending value. For example, an enum comes back as its name string.
     */
    public Object get(String col) {
        return statement.get(col);
    }

    public UpdateBuilder putValues(ContentValues table) {
        statement.putValues(table);
        return this;
    }

    public UpdateBuilder putValue(String column, Object value) {
        statement.putValue(column, value);
        return this;
    }

    /**
     * Writes the value only when the column is unset or currently holds null.
     */
    public UpdateBuilder putValueIfAbsent(String column, Object value) {
        statement.putValueIfAbsent(column, value);
        return this;
    }

    /**
     * <p>
     * Adds a condition that must hold for a row to be updated.
     * </p><p>
     * If the where condition already has a value, then append it to the tail.
     * In that case, the new conditions will be AND'ed, meaning that fewer rows
     * will be updated.
     * </p>
     * @param condition the SQL condition to test against each row
     * @return builder, to append more stuff onto this query.
     */
    public UpdateBuilder where(Condition condition) {
        // The condition's SQL and its bind values are appended together, after any earlier
        // conditions.
        statement.addCondition(condition);
        return this;
    }

    /**
     * <p>
     * Appends a condition that must hold for a row to be updated.
     * </p><p>
     * If the where condition already has a value, then append it to the tail.
     * In that case, the new conditions will be AND'ed, meaning that fewer rows
     * will be updated.
     * </p>
     * @param whereClause A filter declaring which rows to update, formatted as an SQL
     *     'WHERE' clause (excluding the 'WHERE' itself).
     *     You may include ?s in the where clause, which
     *     will be replaced in the order they appear in the argument list.
     * @param whereArgs The values for the ?s in the where clause, in the
     *     same order as in the clause. Values are converted to strings
     *     (enums by name, booleans as 1/0, dates and times in this library's formats).
     * @return builder, to append more stuff onto this query.
     */
    public UpdateBuilder whereRaw(String whereClause, Object... whereArgs) {
        // Arguments go after those of earlier conditions, so ?s across all added clauses are bound
        // in call order.
        statement.addSelectionWithArgs(whereClause, whereArgs);
        return this;
    }
}
