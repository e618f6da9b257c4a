package app.sqlbuilder;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;

/**
 * Builds delete statements.
 */
public class DeleteBuilder {
    /**
     * Conditions accumulate across calls. The builder keeps its state, so it can run the same
     * delete more than once.
     */
    private CoreStatement statement = new CoreStatement();

    /**
     * If no condition was added, the selection is null, and both delete paths remove every row.
     */
    public int delete(ContentResolver resolver, android.net.Uri uri) {
        return statement.delete(resolver, uri);
    }

    public int deleteFrom(SQLiteDatabase db, String table) {
        return statement.deleteFrom(db, table);
    }

    /**
     * <p>
     * Adds a condition that must hold for a row to be deleted.
     * </p><p>
     * If the where condition already has a value, then append it to the tail.
     * In that case, the new conditions will be AND'ed, meaning that fewer rows
     * will be deleted.
     * </p>
     * @param condition the SQL condition to test against each row
     * @return builder, to append more stuff onto this query.
     */
    public DeleteBuilder where(Condition condition) {
        // The condition's SQL and its bind values are appended together, after any earlier
        // conditions.
        statement.addCondition(condition);
        return this;
    }

    /**
     * <p>
     * Appends a condition that must hold for a row to be deleted.
     * </p><p>
     * If the where condition already has a value, then append it to the tail.
     * In that case, the new conditions will be AND'ed, meaning that fewer rows
     * will be deleted.
     * </p>
     * @param whereClause A filter declaring which rows to delete, formatted as an SQL
     *     'WHERE' clause (excluding the 'WHERE' itself).
     *     You may include ?s in the where clause, which
     *     will be replaced in the order they appear in the argument list.
     * @param whereArgs The values for the ?s in the where clause, in the
     *     same order as in the clause. Values are converted to strings
     *     (enums by name, booleans as 1/0, dates and times in this library's formats).
     * @return builder, to append more stuff onto this query.
     */
    public DeleteBuilder whereRaw(String whereClause, Object... whereArgs) {
        // Arguments go after those of earlier conditions, so ?s across all added clauses are bound
        // in call order.
        statement.addSelectionWithArgs(whereClause, whereArgs);
        return this;
    }
}
