/*
 * Reads a cursor row into a LeafAlarm: active flag, label, time offset, alarm index, vibration
 * pattern and repeat count, the alarm_on_days integer and the modification timestamp. It also
 * reads the Leaf from the same row when that Leaf's columns are joined in.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class LeafAlarmCursor extends AbstractCursorReader {

    public LeafAlarmCursor(Cursor cursor) {
        super(cursor);
    }

    public LeafAlarmCursor(Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }

    public LeafAlarm toLeafAlarm() {
        LeafAlarm element = new LeafAlarm();
        // A "leaf$" column triggers a full LeafCursor read with prefix "leaf", which in turn runs
        // its own user, firmware version and settings lookups.
        for(String c : cursor.getColumnNames()) {
            if(c.startsWith("leaf$")) {
                element.setLeaf((new LeafCursor(cursor, "leaf")).toLeaf());
                break;
            }
        }

        element.setId(getLong("_id"));
        element.setServerId(getString("server_id"));
        element.setActive(getBoolean("active"));
        element.setLabel(getString("label"));
        element.setTimeOffset(getInt("time_offset"));
        element.setAlarmIndex(getInt("alarm_index"));
        element.setVibrationPattern(getInt("vibration_pattern"));
        element.setVibrationRepeatCount(getInt("vibration_repeat_count"));
        element.setAlarmOnDays(getInt("alarm_on_days"));
        element.setModifiedTmstp(getTimestamp("modified_tmstp"));

        return element;
    }
}
