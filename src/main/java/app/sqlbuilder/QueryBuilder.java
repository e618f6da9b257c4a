package app.sqlbuilder;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Builds select (query) statements.
 */
public class QueryBuilder {
    /**
     * Every builder call feeds this single statement, so clauses accumulate for the life of the
     * builder.
     */
    private CoreStatement statement = new CoreStatement();

    public Cursor query(ContentResolver resolver, android.net.Uri uri) {
        return statement.query(resolver, uri);
    }

    public Cursor queryTable(SQLiteDatabase db, String table) {
        return statement.queryTable(db, table);
    }

    /**
     * Only queryTable applies the limit. Repeated calls join with ", ", so "10" then "5" skips 10
     * rows and returns 5.
     */
    public QueryBuilder limit(String limit) {
        statement.setLimit(limit);
        return this;
    }

    /**
     * Each call appends, and earlier calls take sort priority.
     */
    public QueryBuilder orderBy(String colList) {
        statement.addSortBy(colList);
        return this;
    }

    public QueryBuilder orderByColumn(String table, String column) {
        orderBy(table + "." + column);
        return this;
    }

    /**
     * DESC is appended to the whole string, so "a, b" becomes "a, b DESC" and only b sorts
     * descending.
     */
    public QueryBuilder orderByDesc(String colList) {
        orderBy(colList + " DESC");
        return this;
    }

    /**
     * Appends the given columns to the list of columns that will be used to select rows in a query.
     */
    public QueryBuilder columns(String... cols) {
        // If no columns are ever added, the projection stays null and all columns are returned.
        statement.addColumns(cols);
        return this;
    }

    /**
     * Appends the given column to the list of columns that will be used to select rows in a query,
     * renaming the header.
     */
    public QueryBuilder column(String table, String column) {
        // For example, ("user", "id") gives "user.id AS 'user$id'", so same-named columns from
        // joined tables stay distinct in the cursor.
        statement.addAliasedColumn(table, column, table + "$" + column);
        return this;
    }

    /**
     * Appends all columns in the given table to the list of columns that will be used to select rows in a query.
     */
    public QueryBuilder allColumnsFrom(String table) {
        statement.addAllColumnsFrom(table);
        return this;
    }

    /**
     * <p>
     * Adds a condition that must hold for a row to be included in the result set.
     * </p><p>
     * If the where condition already has a value, then append it to the tail.
     * In that case, the new conditions will be AND'ed, meaning that the result
     * will contain the intersection of both sets.
     * </p>
     * @param condition the SQL condition to test against each row
     * @return builder, to append more stuff onto this query.
     */
    public QueryBuilder where(Condition condition) {
        statement.addCondition(condition);
        return this;
    }

    /**
     * <p>
     * Appends a condition that must hold for a row to be included in the result set.
     * </p><p>
     * If the where condition already has a value, then append it to the tail.
     * In that case, the new conditions will be AND'ed, meaning that the result
     * will contain the intersection of both sets.
     * </p>
     * @param whereClause A filter declaring which rows to return, formatted as an SQL
     *     'WHERE' clause (excluding the 'WHERE' itself). Passing null adds no condition.
     *     You may include ?s in the where clause, which
     *     will be replaced in the order they appear in the argument list.
     * @param whereArgs The values for the ?s in the where clause, in the
     *     same order as in the clause. Values are converted to strings
     *     (enums by name, booleans as 1/0, dates and times in this library's formats).
     * @return builder, to append more stuff onto this query.
     */
    public QueryBuilder whereRaw(String whereClause, Object... whereArgs) {
        statement.addSelectionWithArgs(whereClause, whereArgs);
        return this;
    }
}
