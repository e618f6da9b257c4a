/*
 * Reads and writes entries in the metadata map stored as JSON in the user_config table, using the
 * first row a query returns. Each Context-based method queries the config URI and closes the
 * cursor as soon as the UserConfig is built. Readers fall back to the caller's default when the
 * query gives no cursor or no rows. Saving rewrites the whole map, so saveMetadata first loads the
 * current map and puts the one key into it before writing back.
 */
package com.fenrolor.cacao.model.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.cursor.UserConfigCursor;
import com.fenrolor.cacao.util.JsonMapper;

import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Date;
import java.util.List;
import java.util.Map;

public class UserMetadataUtils {

  public static final String DATA_SOURCE = "datasource";
  public static final String GOOGLE_FIT = "GOOGLE_FIT";
  public static final String SHOW_FERTILITY_WINDOW = "showFertilityWindow";
  public static final String AUTO_ADVERTISING_ENABLED = "auto_advertising_enabled";
  public static final String ALARM_TUTORIAL_CARD_SEEN = "alarmTutorialCardSeen";
  public static final String INACTIVITY_TUTORIAL_CARD_SEEN = "inactivityTutorialCardSeen";
  public static final String GOOGLE_FIT_ENABLED = "googleFitEnabled";
  public static final String USER_DISMISSED_CORRECTION_DIALOG_DATE =
      "userDismissedCorrectionDialog";
  public static final String DISMISSED_CARDS = "dismissedCards";
  public static final String TRACK_MENSTRUAL_CYCLE = "trackMenstrualCycle";

  /**
   * False when the key is absent; otherwise the stored value is cast to Boolean and unboxed.
   */
  public static boolean isGoogleFitEnabled(Map metadata) {
    return metadata.containsKey(GOOGLE_FIT_ENABLED) && (Boolean) metadata.get(GOOGLE_FIT_ENABLED);
  }

  /**
   * Read-modify-write of one key; nothing is written when there is no cursor or no config row.
   */
  public static void saveMetadata(Context context, String key, Object value) {
    QueryBuilder builder = new QueryBuilder();
    Cursor cursor = builder.query(context.getContentResolver(), CacaoContract.UserConfigTable.CONTENT_URI);
    if (cursor == null) {
      return;
    }
    if (!cursor.moveToFirst()) {
      cursor.close();
      return;
    }

    UserConfig userConfig = new UserConfigCursor(cursor).toUserConfig();
    cursor.close();

    // Dates are stored in their string form so that loadSqlDate can parse them back.
    if (value instanceof Date) {
      value = value.toString();
    }

    Map<String, Object> metadata = userConfig.getMetadata();
    metadata.put(key, value);

    // The update sets no where condition, so the JSON built from the first row's map goes to
    // whatever rows the config URI covers.
    new UpdateBuilder().putValue("metadata", JsonMapper.toJson(metadata))
        .update(context.getContentResolver(), CacaoContract.UserConfigTable.CONTENT_URI);
  }

  /**
   * Returns defaultValue when there is no cursor, no row, or no entry for the key; a stored value
   * that is not a Boolean fails the cast.
   */
  public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
    QueryBuilder builder = new QueryBuilder();
    Cursor cursor = builder.query(context.getContentResolver(),
        CacaoContract.UserConfigTable.CONTENT_URI);
    if (cursor == null) {
      return defaultValue;
    }
    if (!cursor.moveToFirst()) {
      cursor.close();
      return defaultValue;
    }

    UserConfig userConfig = new UserConfigCursor(cursor).toUserConfig();
    cursor.close();
    final Boolean value = (Boolean) userConfig.getMetadata().get(key);
    return value == null ? defaultValue : value;
  }

  public static List<String> loadList(Context context, String key,
      List<String> defaultValue) {
    QueryBuilder builder = new QueryBuilder();
    Cursor cursor = builder.query(context.getContentResolver(),
        CacaoContract.UserConfigTable.CONTENT_URI);
    if (cursor == null) {
      return defaultValue;
    }
    if (!cursor.moveToFirst()) {
      cursor.close();
      return defaultValue;
    }

    UserConfig config = new UserConfigCursor(cursor).toUserConfig();
    cursor.close();

    return loadList(config, key, defaultValue);
  }

  /**
   * Lookup on an already loaded config. A null metadata map or null entry gives defaultValue;
   * otherwise the unchecked cast takes the entry to be a list of strings.
   */
  public static List<String> loadList(UserConfig config, String key, List<String> defaultValue) {
    if (config.getMetadata() == null || config.getMetadata().get(key) == null) {
      return defaultValue;
    }

    return (List<String>) config.getMetadata().get(key);
  }

  /**
   * Same lookup as the Context-based loadBoolean, but it queries the user_config table directly on
   * the given database instead of through the content resolver.
   */
  public static boolean loadBoolean(SQLiteDatabase cacaoDb, String key, boolean defaultValue) {
    QueryBuilder builder = new QueryBuilder();
    Cursor cursor = builder.queryTable(cacaoDb, "user_config");
    if (cursor == null) {
      return defaultValue;
    }
    if (!cursor.moveToFirst()) {
      cursor.close();
      return defaultValue;
    }

    UserConfig userConfig = new UserConfigCursor(cursor).toUserConfig();
    cursor.close();
    final Boolean value = (Boolean) userConfig.getMetadata().get(key);
    return value == null ? defaultValue : value;
  }

  /**
   * Parses the stored string with Date.valueOf, which accepts the yyyy-[m]m-[d]d form that
   * saveMetadata produces from a java.sql.Date via toString. A string in another form makes
   * valueOf throw IllegalArgumentException.
   */
  public static java.sql.Date loadSqlDate(Context context, String key, Date defaultValue) {
    QueryBuilder builder = new QueryBuilder();
    Cursor cursor = builder.query(context.getContentResolver(),
        CacaoContract.UserConfigTable.CONTENT_URI);
    if (cursor == null) {
      return defaultValue;
    }
    if (!cursor.moveToFirst()) {
      cursor.close();
      return defaultValue;
    }

    UserConfig userConfig = new UserConfigCursor(cursor).toUserConfig();
    cursor.close();

    final Object value = userConfig.getMetadata().get(key);

    if (value == null) {
      return defaultValue;
    }

    final Date date = Date.valueOf(value.toString());
    return date != null ? date : defaultValue;
  }

}
