/*
 * Turns one cursor row into a LeafTimer with its flags, label, time offset, countdown, vibration
 * pattern and timestamp. When the row carries columns starting with "leaf$", the timer's leaf is
 * read from the same row by a nested LeafCursor before the timer's own fields.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for LeafTimer providing easy extraction of LeafTimer from a Cursor.
 */

public class LeafTimerCursor extends AbstractCursorReader {

    public LeafTimerCursor(final Cursor cursor) {
        super(cursor);
    }

    public LeafTimerCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    public LeafTimer toLeafTimer() {
        LeafTimer leafTimer = new LeafTimer();
        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            // The nested reader shares the cursor and position, so the leaf comes from the same
            // joined row; the loop breaks on the first match, so the leaf is built at most once.
            if (name.startsWith("leaf$")) {
                leafTimer.setLeaf(new LeafCursor(cursor, "leaf").toLeaf());
                break;
            }
        }
        leafTimer.setId(getLong("_id"));
        leafTimer.setServerId(getString("server_id"));
        // Both flags come through getBoolean, so their stored form is whatever that getter
        // converts to true or false.
        leafTimer.setActive(getBoolean("active"));
        leafTimer.setRepeatEnabled(getBoolean("repeat_enabled"));
        leafTimer.setLabel(getString("label"));
        leafTimer.setTimeOffsetInSecs(getInt("time_offset_in_secs"));
        leafTimer.setCountDownMinutes(getInt("count_down_minutes"));
        leafTimer.setVibrationPattern(getInt("vibration_pattern"));
        leafTimer.setModifiedTmstp(getTimestamp("modified_tmstp"));
        return leafTimer;
    }
}
