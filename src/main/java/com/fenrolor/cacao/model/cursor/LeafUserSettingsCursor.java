/*
 * Builds a LeafUserSettings from the current cursor row: alert levels, vibration patterns,
 * notification offsets, advertising values, pre-walk, name and two positions. A joined leaf is
 * read first by a nested LeafCursor if any column starts with "leaf$". The positions are stored as
 * text and turned into LeafPosition constants only when present. Most numbers come straight
 * through getInt.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;
import android.text.TextUtils;

import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.util.AbstractCursorReader;
import com.fenrolor.data.processor.models.LeafPosition;

/**
 * Cursor helper for LeafUserSettings providing easy extraction of LeafUserSettings from a Cursor.
 */

public class LeafUserSettingsCursor extends AbstractCursorReader {

    public LeafUserSettingsCursor(final Cursor cursor) {
        super(cursor);
    }

    public LeafUserSettingsCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    public LeafUserSettings toLeafUserSettings() {
        LeafUserSettings leafUserSettings = new LeafUserSettings();
        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            // A match on any "leaf$" column is enough to build the whole leaf, and the loop ends
            // at the first one.
            if (name.startsWith("leaf$")) {
                leafUserSettings.setLeaf(new LeafCursor(cursor, "leaf").toLeaf());
                break;
            }
        }
        leafUserSettings.setId(getLong("_id"));
        leafUserSettings.setServerId(getString("server_id"));
        leafUserSettings.setModifiedTmstp(getTimestamp("modified_tmstp"));
        leafUserSettings.setLowActivityAlertLevel(getInt("low_activity_alert_level"));
        leafUserSettings.setHighActivityAlertLevel(getInt("high_activity_alert_level"));
        leafUserSettings.setLowAlertVibrationPattern(getInt("low_alert_vibration_pattern"));
        leafUserSettings.setHighAlertVibrationPattern(getInt("high_alert_vibration_pattern"));
        leafUserSettings.setTimerVibrationPattern(getInt("timer_vibration_pattern"));
        leafUserSettings.setStartNotificationOffset(getInt("start_notification_offset"));
        leafUserSettings.setEndNotificationOffset(getInt("end_notification_offset"));
        leafUserSettings.setActiveNotification(getBoolean("active_notification"));
        leafUserSettings.setAdvertisingInterval(getInt("advertising_interval"));
        leafUserSettings.setAdvertisingTimeout(getInt("advertising_timeout"));
        // The column is auto_advertising_interval but the setter is setAutoAdvertising, so schema
        // changes must keep this pairing in mind.
        leafUserSettings.setAutoAdvertising(getInt("auto_advertising_interval"));
        leafUserSettings.setPreWalk(getInt("pre_walk"));
        leafUserSettings.setName(getString("name"));
        // TextUtils.isEmpty counts both null and "" as empty. Either leaves the setter uncalled
        // and the field at its LeafUserSettings default. Any other text must exactly match a
        // LeafPosition constant name, or valueOf throws IllegalArgumentException.
        String sleepPosition = getString("sleep_position");
        if (!TextUtils.isEmpty(sleepPosition)) {
            leafUserSettings.setSleepPosition(LeafPosition.valueOf(sleepPosition));
        }
        // Same rule as the sleep position, checked on its own, so one position can be set while
        // the other stays unset.
        String activityPosition = getString("activity_position");
        if (!TextUtils.isEmpty(activityPosition)) {
            leafUserSettings.setActivityPosition(LeafPosition.valueOf(activityPosition));
        }
        return leafUserSettings;
    }
}
