/*
 * Builds a LeafGoal from the cursor's current row using the AbstractCursorReader getters, which
 * the constructors set up with the cursor and, optionally, a prefix. If the row also carries
 * columns whose names start with "user$", the owning user is read first from the same row by a
 * nested UserCursor. The goal's own id, timestamp, date and minute counts are read after that.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;

import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.util.AbstractCursorReader;

import java.sql.Date;

/**
 * Cursor helper for LeafGoal providing easy extraction of LeafGoal from a Cursor.
 */
public class LeafGoalCursor extends AbstractCursorReader {

    public LeafGoalCursor(final Cursor cursor) {
        super(cursor);
    }

    public LeafGoalCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    public LeafGoal toLeafGoal() {
        LeafGoal leafGoal = new LeafGoal();
        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            // The loop stops at the first matching column, so the user is built at most once
            // however many joined user columns there are.
            if (name.startsWith("user$")) {
                leafGoal.setUser(new UserCursor(cursor, "user").toUser());
                break;
            }
        }
        leafGoal.setId(getLong("_id"));
        leafGoal.setServerId(getString("server_id"));
        leafGoal.setModifiedTmstp(getTimestamp("modified_tmstp"));
        // The cast needs getDate to return a java.sql.Date at runtime; any other Date type would
        // throw ClassCastException here.
        leafGoal.setGoalDate((Date) getDate("goal_date"));
        leafGoal.setSteps(getInt("steps"));
        leafGoal.setActivityMinutes(getInt("activity_minutes"));
        leafGoal.setSleepMinutes(getInt("sleep_minutes"));
        leafGoal.setBreathingMinutes(getInt("breathing_minutes"));
        return leafGoal;
    }
}
