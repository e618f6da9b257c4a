/*
 * Reads a cursor row into a LeafFwVersion with its id, server id, and update and modification
 * timestamps. It also reads its LeafFwSettings when those columns are joined in. LeafCursor calls
 * it with the "leaf_fw_version" prefix.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class LeafFwVersionCursor extends AbstractCursorReader {

    public LeafFwVersionCursor(Cursor cursor) {
        super(cursor);
    }

    public LeafFwVersionCursor(Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }

    public LeafFwVersion toLeafFwVersion() {
        LeafFwVersion leafFwVersion = new LeafFwVersion();
        // Only a raw column that starts with "leaf_fw_settings$" triggers the nested read;
        // otherwise the settings stay unset.
        for(String c : cursor.getColumnNames()) {
            if(c.startsWith("leaf_fw_settings$")) {
        		leafFwVersion.setLeafFwSettings((new LeafFwSettingsCursor(cursor, "leaf_fw_settings")).toLeafFwSettings());
                break;
            }
        }

        leafFwVersion.setId(getLong("_id"));
        leafFwVersion.setServerId(getString("server_id"));
        leafFwVersion.setUpdateTmstp(getDate("update_tmstp"));
        leafFwVersion.setModifiedTmstp(getTimestamp("modified_tmstp"));

        return leafFwVersion;
    }

}
