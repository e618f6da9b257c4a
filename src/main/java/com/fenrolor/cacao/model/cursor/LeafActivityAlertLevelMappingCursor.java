/*
 * Turns a cursor row into a LeafActivityAlertLevelMapping: level, alert-active flag, number of
 * steps, time period in minutes and level type. It also adds the LeafFwSettings read from the same
 * row when those columns are present.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafActivityAlertLevelMapping;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class LeafActivityAlertLevelMappingCursor extends AbstractCursorReader {

    public LeafActivityAlertLevelMappingCursor(Cursor cursor) {
        super(cursor);
    }

    public LeafActivityAlertLevelMappingCursor(Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }

    public LeafActivityAlertLevelMapping toLeafActivityAlertLevelMapping() {
        LeafActivityAlertLevelMapping element = new LeafActivityAlertLevelMapping();

        // Columns that start with "leaf_fw_settings$" mark joined settings; without them
        // setLeafFwSettings is never called.
        for (String c : cursor.getColumnNames()) {
            if (c.startsWith("leaf_fw_settings$")) {
                element.setLeafFwSettings((new LeafFwSettingsCursor(cursor, "leaf_fw_settings")).toLeafFwSettings());
                break;
            }
        }
        element.setId(getLong("_id"));
        element.setServerId(getString("server_id"));
        element.setLevel(getInt("level"));
        element.setActivityAlertActive(getBoolean("activity_alert_active"));
        element.setNumberOfSteps(getInt("number_of_steps"));
        element.setTimePeriodInMinutes(getInt("time_period_in_minutes"));
        // Enum.valueOf needs the exact constant name. An unknown string throws
        // IllegalArgumentException and a null one throws NullPointerException, and either failure
        // stops the whole mapping.
        element.setLeafActivityLevelType(LeafActivityAlertLevelMapping.LeafActivityLevelType.valueOf(
                getString("leaf_activity_level_type")));

        return element;
    }

}
