/*
 * Base class for reading typed, nullable values from the current row of an Android Cursor by
 * column name. A name can be qualified with a prefix, giving prefix$name. Each getter resolves the
 * column index and returns null when the column is missing or the cell is SQL NULL; otherwise it
 * reads the typed value. BigDecimal, Date, Time and Timestamp are read as strings and passed to
 * SqlUtils to parse. The reader never moves the cursor, so callers position it before reading and
 * call close when done.
 */
package com.fenrolor.cacao.util;

import android.database.Cursor;

import app.sqlbuilder.SqlUtils;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public abstract class AbstractCursorReader {

    /**
     * Visible to subclasses; the getters read whichever row it currently points at.
     */
    protected Cursor cursor;
    /**
     * When null, column names are used unqualified.
     */
    private String columnPrefix;

    public AbstractCursorReader(final Cursor cursor) {
        this(cursor, null);
    }

    public AbstractCursorReader(final Cursor cursor, final String columnPrefix) {
        this.cursor = cursor;
        this.columnPrefix = columnPrefix;
    }

    /**
     * For callers holding a bare Cursor. A null cursor gives -1, the same not-found value
     * Cursor.getColumnIndex returns. E.g. prefix user and name age look up user$age.
     */
    public static int getColumnIndex(final Cursor cursor, final String columnPrefix, final String columnName) {
        if (cursor == null) {
            return -1;
        }
        String totalColumnName = columnName;
        if (columnPrefix != null) {
            totalColumnName = columnPrefix + "$" + columnName;
        }
        return cursor.getColumnIndex(totalColumnName);
    }

    /**
     * Unlike the static version, this expects a non-null cursor.
     */
    private int getColumnIndex(String columnName) {
        String totalColumnName = columnName;
        if (columnPrefix != null) {
            totalColumnName = columnPrefix + "$" + columnName;
        }
        return cursor.getColumnIndex(totalColumnName);
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * A missing column or a NULL cell reaches SqlUtils as a null string.
     */
    public BigDecimal getBigDecimal(final String columnName) {
        return SqlUtils.parseBigDecimal(getString(columnName));
    }

    /**
     * Only a stored integer of exactly 1 is true; 0, 2 or -1 all give false.
     */
    public Boolean getBoolean(final String columnName) {
        Boolean result = null;
        int index = getColumnIndex(columnName);
        if (index == -1) {
            return null;
        }
        if (!cursor.isNull(index)) {
            result = cursor.getInt(index) == 1;
        }
        return result;
    }

    public Date getDate(final String columnName) {
        return SqlUtils.parseDate(getString(columnName));
    }

    public Double getDouble(final String columnName) {
        Double result = null;
        int index = getColumnIndex(columnName);
        if (index == -1) {
            return null;
        }
        if (!cursor.isNull(index)) {
            result = cursor.getDouble(index);
        }
        return result;
    }

    /**
     * Reads the _id column, with the prefix applied like any other name.
     */
    public Long getId() {
        return getLong("_id");
    }

    public Integer getInt(final String columnName) {
        Integer result = null;
        int index = getColumnIndex(columnName);
        if (index == -1) {
            return null;
        }
        if (!cursor.isNull(index)) {
            result = cursor.getInt(index);
        }
        return result;
    }

    public Long getLong(final String columnName) {
        Long result = null;
        int index = getColumnIndex(columnName);
        if (index == -1) {
            return null;
        }
        if (!cursor.isNull(index)) {
            result = cursor.getLong(index);
        }
        return result;
    }

    public Short getShort(final String columnName) {
        Short result = null;
        int index = getColumnIndex(columnName);
        if (index == -1) {
            return null;
        }
        if (!cursor.isNull(index)) {
            result = cursor.getShort(index);
        }

        return result;
    }

    public String getString(final String columnName) {
        String result = null;
        int index = getColumnIndex(columnName);
        if (index == -1) {
            return null;
        }
        if (!cursor.isNull(index)) {
            result = cursor.getString(index);
        }
        return result;
    }

    public Time getTime(final String columnName) {
        return SqlUtils.parseTime(getString(columnName));
    }

    public Timestamp getTimestamp(final String columnName) {
        return SqlUtils.parseTimestamp(getString(columnName));
    }
}
