/*
 * Assembles a Leaf from a cursor row by reading its scalar columns directly. It hands the user,
 * the current firmware version and the user settings to UserCursor, LeafFwVersionCursor and
 * LeafUserSettingsCursor when the row holds columns under the matching prefix. Each helper scans
 * the raw column names once and otherwise returns a freshly constructed object.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class LeafCursor extends AbstractCursorReader {

    public LeafCursor(Cursor cursor) {
        super(cursor);
    }

    public LeafCursor(Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }


    /**
     * Without a "leaf_fw_version$" column the result is a blank LeafFwVersion. The fallback below
     * then gives it only an id, so the firmware version reference survives even when its columns
     * were not joined.
     */
    private LeafFwVersion getLeafFwVersionFromCursor() {
        LeafFwVersion leafFwVersion = new LeafFwVersion();

        for (String c : cursor.getColumnNames()) {
            if (c.startsWith("leaf_fw_version$")) {
                leafFwVersion = (new LeafFwVersionCursor(cursor, "leaf_fw_version")).toLeafFwVersion();
                break;
            }
        }

        // set id from current_fw_version_id if not already set
        if (leafFwVersion.getId() == null) {
            leafFwVersion.setId(getLong("current_fw_version_id"));
        }

        return leafFwVersion;
    }

    /**
     * Uses the same scan as the firmware lookup but has no id fallback, so an unjoined row yields
     * a freshly constructed LeafUserSettings.
     */
    private LeafUserSettings getLeafUserSettingsFromCursor() {
        LeafUserSettings leafUserSettings = new LeafUserSettings();

        for (String c : cursor.getColumnNames()) {
            if (c.startsWith("leaf_user_settings$")) {
                leafUserSettings = (new LeafUserSettingsCursor(cursor, "leaf_user_settings")).toLeafUserSettings();
                break;
            }
        }

        return leafUserSettings;
    }

    /**
     * An unjoined row yields a freshly constructed User rather than null.
     */
    private User getUserFromCursor() {
        User user = new User();
        for (String c : cursor.getColumnNames()) {
            if (c.startsWith("user$")) {
                user = (new UserCursor(cursor, "user")).toUser();
                break;
            }
        }
        return user;
    }

    public Leaf toLeaf() {
        Leaf leaf = new Leaf();
        leaf.setId(getId());
        leaf.setServerId(getString("server_id"));
        leaf.setUser(getUserFromCursor());
        leaf.setCurrentFwVersion(getLeafFwVersionFromCursor());
        leaf.setPassword(getString("password"));
        leaf.setHardwareVersion(getString("hardware_version"));
        leaf.setTitle(getString("title"));
        leaf.setBtDeviceAddress(getString("bt_device_address"));
        leaf.setChipAddress(getString("chip_address"));
        leaf.setLeafUserSettings(getLeafUserSettingsFromCursor());
        leaf.setLeafLastSynced(getDate("leaf_last_synced"));
        leaf.setSettingsLastChanged(getDate("settings_last_changed"));
        leaf.setCurrentMode(getString("current_mode"));
        leaf.setStepMemoryFreePercentage(getDouble("step_memory_free_percentage"));
        leaf.setSleepMemoryFreePercentage(getDouble("sleep_memory_free_percentage"));
        leaf.setFirmwareVersion(getString("firmware_version"));
        leaf.setLeafLastDateAndTime(getDate("leaf_last_date_and_time"));
        leaf.setType(getString("type"));
        return leaf;
    }
}
