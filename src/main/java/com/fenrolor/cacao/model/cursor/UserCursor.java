/*
 * Builds a User from the current cursor row. When the row includes columns starting with
 * "user_config$" or "user_state$", it fills in the user's config and current state from the same
 * row through nested UserConfigCursor and UserStateCursor readers. The user's own name and
 * timestamps come after.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for User providing easy extraction of User from a Cursor.
 */
public class UserCursor extends AbstractCursorReader {

    public UserCursor(final Cursor cursor) {
        super(cursor);
    }

    public UserCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    public User toUser() {
        User user = new User();
        user.setId(getId());
        user.setServerId(getString("server_id"));

        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            // The loop ends at the first "user_config$" column, so the config is read once, using
            // the prefix "user_config".
            if (name.startsWith("user_config$")) {
                user.setUserConfig(new UserConfigCursor(cursor, "user_config").toUserConfig());
                break;
            }
        }

        // user state might not always be joined to user
        String[] userStateColumnNames = cursor.getColumnNames();
        for (String name : userStateColumnNames) {
            // "user_state$" columns do not start with "user$", so they are not mistaken for joined
            // user columns. UserStateCursor returns null when the joined state has no id, so the
            // current state may be set to null.
            if (name.startsWith("user_state$")) {
                user.setCurrentUserState(new UserStateCursor(cursor, "user_state").toUserState());
                break;
            }
        }

        // These reads come after the nested readers, but the cursor stays on the same row, so the
        // order does not change the values.
        user.setName(getString("name"));
        user.setModifiedTmstp(getTimestamp("modified_tmstp"));
        user.setCreatedTmstp(getTimestamp("created_tmstp"));

        return user;
    }

}
