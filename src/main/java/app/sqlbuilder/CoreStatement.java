package app.sqlbuilder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Common functionality available to all sql statements.
 * Accumulates select/projection conditions and storage values.
 */
class CoreStatement {
    /**
     * Null means no column was added, which later becomes a null projection, so the query returns
     * all columns.
     */
    private List<String> projection;                // null for all, otherwise specific columns
    private ValuesBuilder storageValues = new ValuesBuilder();
    private String selection;                       // null for no where clause
    private List<String> selectionArgs;
    private String groupBy;
    private String having;
    private String sortBy;                          // non-null for sort

    /**
     * Null columns are skipped. The list is created only on the first real column, so the
     * projection stays null until then.
     */
    private void addProjection(String column) {
        if (column == null) return;
        if (projection == null) {
            projection = new ArrayList<String>();
        }
        projection.add(column);
    }

    /**
     * Each fragment is wrapped in parentheses so an OR inside one fragment cannot leak across the
     * AND. For example, "a=1 OR b=2" followed by "c=3" gives "(a=1 OR b=2) AND (c=3)".
     */
    private void addSelection(String partialSelection) {
        if (partialSelection == null) return;
        if (selection == null) {
            selection = "(" + partialSelection + ")";
        } else {
            selection = selection + " AND (" + partialSelection + ")";
        }
    }

    /**
     * Arguments are appended in call order and must line up with the ?s of every fragment added so
     * far. A null array adds nothing, but a null element is kept as a null entry.
     */
    private void addSelectionArgs(Object[] partialSelectionArgs) {
        if (partialSelectionArgs == null) return;
        if (selectionArgs == null) {
            selectionArgs = new ArrayList<String>();
        }
        for (Object o : partialSelectionArgs) {
            selectionArgs.add(toSqlLiteral(o));
        }
    }

    /**
     * Order matters here: Timestamp, Date and Time all extend java.util.Date, so they must be
     * tested before it. A List becomes a parenthesised, comma-joined string with each element
     * converted. For example, [1, true] becomes "(1,1)".
     */
    private static String toSqlLiteral(Object value) {
        if (value == null) return null;

        // more specialized types first
        if (value instanceof Enum<?>) {
            Enum<?> theEnum = (Enum<?>) value;
            return theEnum.name();
        } else if (value instanceof Boolean) {
            boolean aBoolean = (Boolean) value;
            return aBoolean ? "1" : "0";
        } else if (value instanceof Timestamp) {
            Timestamp aDateTime = (Timestamp) value;
            return SqlUtils.formatTimestamp(aDateTime);
        } else if (value instanceof Date) {
            Date aDate = (Date) value;
            return SqlUtils.formatDateValue(aDate);
        } else if (value instanceof Time) {
            Time aTime = (Time) value;
            return SqlUtils.formatTime(aTime);
        } else if (value instanceof java.util.Date) {
            java.util.Date utilDate = (java.util.Date) value;
            return SqlUtils.formatDateValue(utilDate);

        } else if (value instanceof LocalDate) {
            LocalDate localDate = (LocalDate) value;
            return SqlUtils.formatLocalDate(localDate);
        } else if (value instanceof LocalTime) {
            LocalTime localTime = (LocalTime) value;
            return SqlUtils.formatLocalTime(localTime);
        } else if (value instanceof DateTime) {
            DateTime dateTime = (DateTime) value;
            return SqlUtils.formatDateTime(dateTime);
        } else if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            List<Object> literals = new LinkedList<>();
            for (Object o : list) {
                literals.add(toSqlLiteral(o));
            }
            return String.format("(%s)", Joiner2.join(",", literals));
        } else {
            return value.toString();    // fall back to the general case
        }
    }

    /**
     * Returns null rather than an empty array when no arguments were ever added.
     */
    private String[] getSelectionArgsArray() {
        if (selectionArgs == null) {
            return null;
        }

        String[] args = new String[selectionArgs.size()];
        selectionArgs.toArray(args);
        return args;
    }

    /**
     * Appends the given column to the list of columns that will be used to select rows in a query.
     */
    CoreStatement addColumns(String... columns) {
        if (columns == null) {
            return this;
        }

        for (String column : columns) {
            addProjection(column);
        }

        return this;
    }

    /**
     * Appends the given column to the list of columns that will be used to select rows in a query,
     * renaming the header.
     */
    CoreStatement addAliasedColumn(String tableName, String columnName, String alias) {
        // For example, ("t", "id", "t$id") gives "t.id AS 't$id'".
        addProjection(tableName + "." + columnName + " AS '" + alias + "'");
        return this;
    }

    /**
     * Appends all columns in the given table to the list of columns that will be used to select rows in a query.
     */
    CoreStatement addAllColumnsFrom(String tableName) {
        addProjection(tableName + ".*");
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
    CoreStatement addCondition(Condition condition) {
        // The SQL and its bind arguments are added together, so the ? positions stay matched to
        // their values.
        addSelection(condition.getSql());
        addSelectionArgs(condition.getBindArgs().toArray());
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
     * @param bindArgs The values for the ?s in the where clause, in the
     *     same order as in the clause. Values are converted to strings
     *     (enums by name, booleans as 1/0, dates and times in this library's formats).
     * @return builder, to append more stuff onto this query.
     */
    CoreStatement addSelectionWithArgs(String whereClause, Object... bindArgs) {
        addSelection(whereClause);
        addSelectionArgs(bindArgs);
        return this;
    }


    /**
     * The ContentResolver variants do not log; only the SQLiteDatabase variants call
     * StatementLogger.
     */
    int delete(ContentResolver resolver, Uri uri) {
        return resolver.delete(uri, selection, getSelectionArgsArray());
    }

    int deleteFrom(SQLiteDatabase db, String table) {
        StatementLogger.logStatement("DELETE", table, this);
        return db.delete(table, selection, getSelectionArgsArray());
    }

    long insertInto(SQLiteDatabase db, String table) {
        StatementLogger.logStatement("INSERT", table, this);
        // With no values and a null nullColumnHack there is no valid INSERT to run. insert reports
        // the failure as -1, while insertOrThrow throws.
        return db.insert(table, null, storageValues.toContentValues());
    }

    Uri insert(ContentResolver resolver, Uri uri) {
        return resolver.insert(uri, storageValues.toContentValues());
    }

    long insertOrThrow(SQLiteDatabase db, String table) {
        StatementLogger.logStatement("INSERT", table, this);
        return db.insertOrThrow(table, null, storageValues.toContentValues());
    }

    Cursor query(ContentResolver resolver, Uri uri) {
        // The ContentResolver query takes no group by, having or limit, so any of these set on the
        // statement are not used here.
        return resolver.query(uri, getProjectionArray(), selection, getSelectionArgsArray(), sortBy);
    }

    Cursor queryTable(SQLiteDatabase db, String tableName) {
        StatementLogger.logStatement("QUERY", tableName, this);
        return db.query(tableName, getProjectionArray(), selection, getSelectionArgsArray(),
                groupBy, having, sortBy, limit);
    }

    int update(ContentResolver resolver, Uri uri) {
        return resolver.update(uri, storageValues.toContentValues(), selection, getSelectionArgsArray());
    }

    int updateTable(SQLiteDatabase db, String table) {
        StatementLogger.logStatement("UPDATE", table, this);
        return db.update(table, storageValues.toContentValues(), selection, getSelectionArgsArray());
    }

    private String limit;

    /**
     * Null is ignored. Later calls append with ", ", so "10" then "20" gives "10, 20", which
     * SQLite reads as offset 10, count 20.
     */
    CoreStatement setLimit(String lim) {
        if (lim == null) {
            return this;
        }
        if (limit == null) {
            limit = lim;
        } else {
            limit += ", " + lim;
        }
        return this;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public String getHaving() {
        return having;
    }

    /**
     * Returns the internal list, so changes made by the caller change the statement.
     */
    public List<String> getProjection() {
        return projection;
    }

    protected String[] getProjectionArray() {
        if (projection == null) {
            return null;
        }

        String[] args = new String[projection.size()];
        projection.toArray(args);
        return args;
    }

    public String getSelection() {
        return selection;
    }

    public List<String> getSelectionArgs() {
        return selectionArgs;
    }

    @Override
    public String toString() {
        return "CoreStatement{" +
                "m_projection=" + projection +
                ", m_storageValues=" + storageValues +
                ", m_selection='" + selection + '\'' +
                ", m_selectionArgs=" + selectionArgs +
                ", m_groupBy='" + groupBy + '\'' +
                ", m_having='" + having + '\'' +
                ", m_sortBy='" + sortBy + '\'' +
                '}';
    }

    public String getSortBy() {
        return sortBy;
    }

    /**
     * Null is ignored. Calls accumulate in priority order, so "a" then "b DESC" gives "a, b DESC".
     */
    CoreStatement addSortBy(String colList) {
        if (colList == null) {
            return this;
        }

        if (sortBy == null) {
            sortBy = colList;
        } else {
            sortBy += ", " + colList;
        }
        return this;
    }

    public Object get(String col) {
        return storageValues.get(col);
    }

    /**
     * This is the same ContentValues instance the builder holds, so edits to it change the pending
     * values.
     */
    public ContentValues getValues() {
        return storageValues.toContentValues();
    }

    /**
     * <p>Replace any existing values for the specified column with the given value.</p>
     */
    CoreStatement putValue(String column, Object value) {
        storageValues.put(column, value);
        return this;
    }

    /**
     * Also replaces a value that is present but null, not only a missing column.
     */
    CoreStatement putValueIfAbsent (String column, Object value) {
        storageValues.putIfAbsent(column, value);
        return this;
    }

    CoreStatement putValues(ContentValues table) {
        storageValues.putAll(table);
        return this;
    }
}
