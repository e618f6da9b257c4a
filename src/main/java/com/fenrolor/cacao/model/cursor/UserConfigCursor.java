/*
 * Maps one cursor row into a UserConfig with body height and weight, period interval and length,
 * birth date, measurement units and JSON metadata. Unit columns are stored as enum names and
 * converted only when non-empty. Metadata is parsed by JsonMapper when the column is non-null.
 * Static helpers wrap construction and reading in one call, with or without a prefix.
 */
package com.fenrolor.cacao.model.cursor;

import android.database.Cursor;
import android.text.TextUtils;

import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.util.AbstractCursorReader;
import com.fenrolor.cacao.util.JsonMapper;

import java.sql.Date;

/**
 * Cursor helper for UserConfig providing easy extraction of UserConfig from a Cursor.
 */
public class UserConfigCursor extends AbstractCursorReader {

    public UserConfigCursor(Cursor cursor) {
        super(cursor);
    }

    public UserConfigCursor(final Cursor cursor, final String prefix) {
        super(cursor, prefix);
    }

    /**
     * Convenience for callers that only need the object: it builds a reader on the cursor and
     * reads the current row at once.
     */
    public static UserConfig toUserConfig(final Cursor cursor) {
        return new UserConfigCursor(cursor).toUserConfig();
    }

    public static UserConfig toUserConfig(final Cursor cursor, final String prefix) {
        return new UserConfigCursor(cursor, prefix).toUserConfig();
    }

    public UserConfig toUserConfig() {
        UserConfig userConfig = new UserConfig();
        // The id comes from getId() rather than the "_id" column read by most other readers here.
        userConfig.setId(getId());
        userConfig.setServerId(getString("server_id"));
        userConfig.setModifiedTmstp(getTimestamp("modified_tmstp"));
        // Height and weight are read as BigDecimal, keeping the stored decimal digits instead of
        // rounding them to a double.
        userConfig.setHeight(getBigDecimal("height"));
        userConfig.setPeriodInterval(getInt("period_interval"));
        userConfig.setPeriodLength(getInt("period_length"));

        // Null or "" leaves the unit unset; other text must exactly name a HeightMeasure constant,
        // or valueOf throws IllegalArgumentException. The weight and distance units below follow
        // the same rule.
        String heightMeasure = getString("height_measure");
        if (!TextUtils.isEmpty(heightMeasure)) {
            userConfig.setHeightMeasure(UserConfig.HeightMeasure.valueOf(heightMeasure));
        }

        userConfig.setWeight(getBigDecimal("weight"));

        String weightMeasure = getString("weight_measure");
        if (!TextUtils.isEmpty(weightMeasure)) {
            userConfig.setWeightMeasure(UserConfig.WeightMeasure.valueOf(weightMeasure));
        }

        // The cast needs getDate to return a java.sql.Date at runtime, or it throws
        // ClassCastException.
        userConfig.setDateOfBirth((Date) getDate("date_of_birth"));

        String distanceMeasure = getString("distance_measure");
        if (!TextUtils.isEmpty(distanceMeasure)) {
            userConfig.setDistanceMeasure(UserConfig.DistanceMeasure.valueOf(distanceMeasure));
        }

        // Only null is skipped here, so an empty string still reaches JsonMapper.readMetadata,
        // unlike the unit columns, which skip empty text.
        String metadataJson = getString("metadata");
        if (metadataJson != null) {
            userConfig.setMetadata(JsonMapper.readMetadata(metadataJson));
        }

        return userConfig;
    }
}
