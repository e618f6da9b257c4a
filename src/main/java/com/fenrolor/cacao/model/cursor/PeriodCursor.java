/*
 * Reads one cursor row into a Period: id, server id, timestamp, real start and end dates and an
 * exclusion flag. When the row includes columns starting with "user$", the owning user is first
 * built from the same row by a nested UserCursor.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for Period providing easy extraction of Period from a Cursor.
 */

public class PeriodCursor extends AbstractCursorReader {

    public PeriodCursor(final Cursor cursor) {
        super(cursor);
    }

    public PeriodCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    public Period toPeriod() {
        Period period = new Period();
        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            if (name.startsWith("user$")) {
                period.setUser(new UserCursor(cursor, "user").toUser());
                break;
            }
        }
        period.setId(getLong("_id"));
        period.setServerId(getString("server_id"));
        period.setModifiedTmstp(getTimestamp("modified_tmstp"));
        // These dates are passed on as getDate returns them, with no java.sql.Date cast as in
        // LeafGoalCursor.
        period.setRealStartDate(getDate("real_start_date"));
        period.setRealEndDate(getDate("real_end_date"));
        // The exclusion flag comes through getBoolean like every other flag in these readers.
        period.setExcludeFromCalculation(getBoolean("exclude_from_calculation"));
        return period;
    }

}
