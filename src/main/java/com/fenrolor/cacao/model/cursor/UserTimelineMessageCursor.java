/*
 * Builds a UserTimelineMessage from the current cursor row. It can pull in a joined user ("user$"
 * columns, read by UserCursor) and a joined timeline message ("leaf_timeline_message$" columns,
 * read by LeafTimelineMessageCursor) from the same row. It then reads its own validity window, URL
 * and tap parameters and message type. Static helpers create a reader and read a row in one call.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for UserTimelineMessage providing easy extraction of UserTimelineMessage from a Cursor.
 */

public class UserTimelineMessageCursor extends AbstractCursorReader {

    public UserTimelineMessageCursor(Cursor cursor) {
        super(cursor);
    }

    public UserTimelineMessageCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    /**
     * Wraps construction and reading, for callers that do not keep the reader; the prefixed form
     * serves rows where this message is itself joined.
     */
    public static UserTimelineMessage toUserTimelineMessage(final Cursor cursor) {
        return new UserTimelineMessageCursor(cursor).toUserTimelineMessage();
    }

    public static UserTimelineMessage toUserTimelineMessage(final Cursor cursor, final String prefix) {
        return new UserTimelineMessageCursor(cursor, prefix).toUserTimelineMessage();
    }

    public UserTimelineMessage toUserTimelineMessage() {
        UserTimelineMessage userTimelineMessage = new UserTimelineMessage();
        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            if (name.startsWith("user$")) {
                userTimelineMessage.setUser(new UserCursor(cursor, "user").toUser());
                break;
            }
        }
        // The column names are fetched again for the second scan; each scan breaks at its own
        // first match, so each joined object is built at most once.
        columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            if (name.startsWith("leaf_timeline_message$")) {
                userTimelineMessage.setLeafTimelineMessage(new LeafTimelineMessageCursor(cursor, "leaf_timeline_message").toLeafTimelineMessage());
                break;
            }
        }
        userTimelineMessage.setId(getLong("_id"));
        userTimelineMessage.setModifiedTmstp(getTimestamp("modified_tmstp"));
        userTimelineMessage.setServerId(getString("server_id"));
        // The from and to values are read through getDate, not getTimestamp, even though their
        // columns are named as timestamps.
        userTimelineMessage.setFromTimestamp(getDate("from_timestamp"));
        userTimelineMessage.setToTimestamp(getDate("to_timestamp"));
        userTimelineMessage.setUrl1Param(getString("url_1_param"));
        userTimelineMessage.setUrl2Param(getString("url_2_param"));
        userTimelineMessage.setUrl3Param(getString("url_3_param"));
        userTimelineMessage.setTapParam(getString("tap_param"));
        // The message type must be stored as an exact LeafMessageType constant name, since valueOf
        // throws for null or any other text.
        userTimelineMessage.setMessageType(UserTimelineMessage.LeafMessageType.valueOf(getString("message_type")));
        return userTimelineMessage;
    }
}
