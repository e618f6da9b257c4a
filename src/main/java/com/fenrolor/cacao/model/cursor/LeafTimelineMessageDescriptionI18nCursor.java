/*
 * Reads one row of localized text for a timeline message into a
 * LeafTimelineMessageDescriptionI18n: title, description, four button labels and the locale they
 * belong to. Every value is a plain string copied through getString. Unlike most readers here, it
 * reads no modification timestamp and builds no joined object.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.util.AbstractCursorReader;

/**
 * Cursor helper for LeafTimelineMessageDescriptionI18n providing easy extraction of LeafTimelineMessageDescriptionI18n from a Cursor.
 */

public class LeafTimelineMessageDescriptionI18nCursor extends AbstractCursorReader {

    public LeafTimelineMessageDescriptionI18nCursor(final Cursor cursor) {
        super(cursor);
    }

    public LeafTimelineMessageDescriptionI18nCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    /**
     * The fields are independent reads from the current row, so their order does not matter and
     * the cursor must already be on the wanted row.
     */
    public LeafTimelineMessageDescriptionI18n toLeafTimelineMessageDescriptionI18n() {
        LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n = new LeafTimelineMessageDescriptionI18n();
        leafTimelineMessageDescriptionI18n.setId(getLong("_id"));
        leafTimelineMessageDescriptionI18n.setServerId(getString("server_id"));
        leafTimelineMessageDescriptionI18n.setTitle(getString("title"));
        leafTimelineMessageDescriptionI18n.setDescription(getString("description"));
        leafTimelineMessageDescriptionI18n.setBtn1Text(getString("btn_1_text"));
        leafTimelineMessageDescriptionI18n.setBtn2Text(getString("btn_2_text"));
        leafTimelineMessageDescriptionI18n.setBtn3Text(getString("btn_3_text"));
        leafTimelineMessageDescriptionI18n.setBtn4Text(getString("btn_4_text"));
        // The locale is kept as stored text and is not parsed, so lookups by locale must match its
        // exact spelling.
        leafTimelineMessageDescriptionI18n.setLocale(getString("locale"));
        return leafTimelineMessageDescriptionI18n;
    }
}
