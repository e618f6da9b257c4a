/*
 * Reads one cursor row into a UserCustomActivity, linking a user to a custom activity over a start
 * and end date. Each side of the link is built only when the row has joined columns for it:
 * "user$" columns give a nested UserCursor and "custom_activity$" columns give a nested
 * CustomActivityCursor. Both share the same cursor position.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for UserCustomActivity providing easy extraction of UserCustomActivity from a Cursor.
 */
public class UserCustomActivityCursor extends AbstractCursorReader {

    public UserCustomActivityCursor(final Cursor cursor) {
        super(cursor);
    }

    public UserCustomActivityCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    public UserCustomActivity toUserCustomActivity() {
        UserCustomActivity userCustomActivity = new UserCustomActivity();
        userCustomActivity.setId(getLong("_id"));
        userCustomActivity.setServerId(getString("server_id"));

        String[] userColumnNames = cursor.getColumnNames();
        // The scan stops on the first match; a row with no user columns leaves the user unset.
        for (String name : userColumnNames) {
            if (name.startsWith("user$")) {
                userCustomActivity.setUser(new UserCursor(cursor, "user").toUser());
                break;
            }
        }
        String[] customActivityColumnNames = cursor.getColumnNames();
        // This scan is independent of the user scan, so a row can carry the activity, the user,
        // both or neither.
        for (String name : customActivityColumnNames) {
            if (name.startsWith("custom_activity$")) {
                userCustomActivity.setCustomActivity(new CustomActivityCursor(cursor, "custom_activity").toCustomActivity());
                break;
            }
        }
        // Both dates come straight from getDate, with no cast, so the types it returns pass
        // through unchanged.
        userCustomActivity.setStartDate(getDate("start_date"));
        userCustomActivity.setEndDate(getDate("end_date"));
        userCustomActivity.setModifiedTmstp(getTimestamp("modified_tmstp"));

        return userCustomActivity;
    }

}
