/*
 * Maps a cursor row onto a new CustomActivity: id, server id, the active kcal coefficient as a
 * BigDecimal, the Android icon URL, type, whether steps count, and the modification timestamp.
 * CustomActivityI18NCursor builds one of these with the "custom_activity" prefix to fill the
 * activity nested in a translation.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.util.AbstractCursorReader;

public class CustomActivityCursor extends AbstractCursorReader {

    public CustomActivityCursor(Cursor cursor) {
        super(cursor);
    }

    public CustomActivityCursor(Cursor cursor, String columnPrefix) {
        super(cursor, columnPrefix);
    }

    public CustomActivity toCustomActivity() {
        CustomActivity element = new CustomActivity();
        element.setId(getLong("_id"));
        element.setServerId(getString("server_id"));
        element.setActiveKcalCoef(getBigDecimal("active_kcal_coef"));
        element.setAndroidIconUrl(getString("android_icon_url"));
        element.setType(getString("type"));
        element.setCountSteps(getBoolean("count_steps"));
        element.setModifiedTmstp(getTimestamp("modified_tmstp"));

        return element;
    }
}
