/*
 * Maps one cursor row to a LeafFwSettings without reading any nested entity, so it ends the chain
 * in which LeafFwVersionCursor and LeafActivityAlertLevelMappingCursor build it with the
 * "leaf_fw_settings" prefix. The columns cover firmware identity (version name, date, checksum,
 * download URL, file size, rollout and settings-only flags, description). They also hold the sleep
 * window times, the per-placement pre-walk rules, the idle time offset and the thresholds for
 * entering and leaving movements mode.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class LeafFwSettingsCursor extends AbstractCursorReader {

    public LeafFwSettingsCursor(Cursor cursor) {
        super(cursor);
    }

    public LeafFwSettingsCursor(Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }

    public LeafFwSettings toLeafFwSettings() {
        LeafFwSettings element = new LeafFwSettings();
        element.setId(getId());
        element.setServerId(getString("server_id"));
        element.setModifiedTmstp(getTimestamp("modified_tmstp"));

        element.setFwVersionName(getString("fw_version_name"));
        element.setOnlySettingsChanged(getBoolean("only_settings_changed"));
        // Three temporal readers from the base reader are used here: getDate for the version date,
        // getTime for the sleep window and getTimestamp for the modification time.
        element.setFwVersionDate(getDate("fw_version_date"));
        element.setSleepStartTime(getTime("sleep_start_time"));
        element.setSleepEndTime(getTime("sleep_end_time"));
        element.setPreWalkRule(getInt("pre_walk_rule"));
        element.setPreWalkRuleClipPants(getInt("pre_walk_rule_clip_pants"));
        element.setPreWalkRuleClipShirt(getInt("pre_walk_rule_clip_shirt"));
        element.setPreWalkRuleNecklace(getInt("pre_walk_rule_necklace"));
        element.setPreWalkRuleBracelet(getInt("pre_walk_rule_bracelet"));
        element.setPreWalkRuleBraceletDominant(getInt("pre_walk_rule_bracelet_dominant"));
        element.setIdleTimeOffset(getInt("idle_time_offset"));
        element.setTimeToEnterMovementsModeInMinutes(getInt("time_to_enter_movements_mode_in_minutes"));
        element.setActivityToEnterMovementsMode(getInt("activity_to_enter_movements_mode"));
        element.setTimeToLeaveMovementsModeInMinutes(getInt("time_to_leave_movements_mode_in_minutes"));
        element.setActivityToLeaveMovementsMode(getInt("activity_to_leave_movements_mode"));
        element.setFwChecksum(getString("fw_checksum"));
        element.setFwDownloadUrl(getString("fw_download_url"));
        element.setFwFileSize(getInt("fw_file_size"));
        element.setInRollout(getBoolean("in_rollout"));
        element.setDescription(getString("description"));

        return element;
    }
}
