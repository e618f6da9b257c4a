/*
 * Turns one cursor row into a UserState with its type, start date, expected and real end dates,
 * and timestamp. It may return null. A joined user is read first when any column starts with
 * "user$". A null id means the row holds no state, and the whole result is then null; UserCursor
 * relies on this when the state join finds nothing.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for UserState providing easy extraction of UserState from a Cursor.
 */
public class UserStateCursor extends AbstractCursorReader {

    public UserStateCursor(final Cursor cursor) {
        super(cursor);
    }

    public UserStateCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    @Nullable
    public UserState toUserState() {
        UserState userState = new UserState();

        // The user is built before the id check, so when the id is null that nested read is thrown
        // away with the rest.
        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            if (name.startsWith("user$")) {
                userState.setUser(new UserCursor(cursor, "user").toUser());
                break;
            }
        }

        Long entityId = getId();
        // With no id, the method returns null instead of a partly filled object, so every caller
        // must handle null.
        if (entityId == null) {
            return null;
        } else {
            userState.setId(entityId);
            userState.setServerId(getString("server_id"));

            // The stored text must exactly name a UserStateType constant, since Enum.valueOf
            // throws on any other value, including null.
            userState.setUserStateType(UserState.UserStateType.valueOf(
                    getString("user_state_type")));

            userState.setStartDate(getDate("start_date"));
            userState.setExpectedEndDate(getDate("expected_end_date"));
            userState.setRealEndDate(getDate("real_end_date"));
            userState.setModifiedTmstp(getTimestamp("modified_tmstp"));
        }

        return userState;
    }

}
