/*
 * Copies one cursor row into a LeafTimelineMessage: its identity and timestamp, the button, play
 * and tap URLs, style, image URLs, background colour and sort priority. It checks for no joined
 * columns, so it only ever reads the message's own fields. UserTimelineMessageCursor uses the
 * prefixed constructor when a timeline message is joined into its row.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for LeafTimelineMessage providing easy extraction of LeafTimelineMessage from a Cursor.
 */

public class LeafTimelineMessageCursor extends AbstractCursorReader {

    public LeafTimelineMessageCursor(final Cursor cursor) {
        super(cursor);
    }

    /**
     * The prefix is the same name that comes before "$" in the joined column names, as with
     * "leaf_timeline_message" in UserTimelineMessageCursor.
     */
    public LeafTimelineMessageCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    public LeafTimelineMessage toLeafTimelineMessage() {
        LeafTimelineMessage leafTimelineMessage = new LeafTimelineMessage();
        leafTimelineMessage.setId(getLong("_id"));
        leafTimelineMessage.setServerId(getString("server_id"));
        leafTimelineMessage.setModifiedTmstp(getTimestamp("modified_tmstp"));
        leafTimelineMessage.setBtn1Url(getString("btn_1_url"));
        leafTimelineMessage.setBtn2Url(getString("btn_2_url"));
        leafTimelineMessage.setBtn3Url(getString("btn_3_url"));
        leafTimelineMessage.setBtn4Url(getString("btn_4_url"));
        leafTimelineMessage.setBtnPlayUrl(getString("btn_play_url"));
        leafTimelineMessage.setTapUrl(getString("tap_url"));
        leafTimelineMessage.setStyle(getString("style"));
        // Image locations and the background colour are kept as the stored strings; nothing here
        // parses or validates them.
        leafTimelineMessage.setIconServerUrl(getString("icon_server_url"));
        leafTimelineMessage.setHeaderImageServerUrl(getString("header_image_server_url"));
        leafTimelineMessage.setBackgroundColor(getString("background_color"));
        leafTimelineMessage.setTimelineSortPriority(getInt("timeline_sort_priority"));
        return leafTimelineMessage;
    }

}
