package app.sqlbuilder;

import android.content.ContentValues;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Builds key-value pairs suitable for database storage.
 */
public class ValuesBuilder {
    /**
     * toContentValues returns this instance itself, so later puts show up in a previously returned
     * ContentValues.
     */
    private ContentValues values;

    public ValuesBuilder() {
        this.values = new ContentValues();
    }

    public Object get(String column) {
        return values.get(column);
    }

    public ContentValues toContentValues() {
        return values;
    }

    /**
     * <p>Copies all values. If a column already has a value, it is overwritten.</p>
     */
    public ValuesBuilder putAll(ContentValues table) {
        if (table == null) {
            return this;
        }
        values.putAll(table);
        return this;
    }

    /**
     * <p>
     * Sets the specified column to the given value.
     * If a mapping already exists for this column, it is overwritten.
     * </p>
     * @param column the column to set
     * @param value the value to store, converted to a storable type
     * @return builder, to append more stuff onto this insert.
     */
    public ValuesBuilder put(String column, Object value) {
        // Null is stored as an explicit null, so the key is present. putIfAbsent still treats it
        // as absent.
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Boolean) {
            // Boolean is kept as a Boolean here, whereas toSqlLiteral turns a selection argument
            // into "1" or "0".
            values.put(column, (Boolean) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);

            // more specialized types first
        } else if (value instanceof Enum<?>) {
            Enum<?> theEnum = (Enum<?>) value;
            values.put(column, theEnum.name());
        } else if (value instanceof Timestamp) {
            Timestamp aDateTime = (Timestamp) value;
            values.put(column, SqlUtils.formatTimestamp(aDateTime));
        } else if (value instanceof Date) {
            Date aDate = (Date) value;
            values.put(column, SqlUtils.formatDateValue(aDate));
        } else if (value instanceof Time) {
            Time aTime = (Time) value;
            values.put(column, SqlUtils.formatTime(aTime));
        } else if (value instanceof java.util.Date) {
            java.util.Date utilDate = (java.util.Date) value;
            values.put(column, SqlUtils.formatDateValue(utilDate));
        } else if (value instanceof LocalDate) {
            LocalDate localDate = (LocalDate) value;
            values.put(column, SqlUtils.formatLocalDate(localDate));
        } else if (value instanceof LocalTime) {
            LocalTime localTime = (LocalTime) value;
            values.put(column, SqlUtils.formatLocalTime(localTime));
        } else if (value instanceof DateTime) {
            DateTime dateTime = (DateTime) value;
            values.put(column, SqlUtils.formatDateTime(dateTime));
        } else {
            // Any other type, such as BigDecimal, is stored as its toString text.
            values.put(column, value.toString());    // fall back to the general case
        }
        return this;
    }

    /**
     * <p>Sets the specified column to the given value, but only if the column
     * has no value yet or holds null.</p>
     */
    public ValuesBuilder putIfAbsent(String column, Object value) {
        // A key that is present but mapped to null counts as absent, so it is overwritten.
        if (!values.containsKey(column) || values.get(column) == null) {
            put(column, value);
        }
        return this;
    }
}
