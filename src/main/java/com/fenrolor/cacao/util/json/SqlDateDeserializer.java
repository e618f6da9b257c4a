/*
 * Reads a java.sql.Date from a JSON string, first as a full date-time and, if that fails, as a
 * bare yyyy-MM-dd date. Both formats use the default time zone. When neither matches, it logs and
 * returns null instead of throwing.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import logging.Logger2;

class SqlDateDeserializer extends JsonDeserializer<Date> {
  private static final SimpleDateFormat DATE_TIME_FORMAT =
    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

  private static final SimpleDateFormat DATE_FORMAT =
    new SimpleDateFormat("yyyy-MM-dd");

  private static final Object LOCK = new Object();

  @Override
  public Date deserialize(
    final JsonParser p,
    final DeserializationContext ctxt
  ) throws IOException {
    synchronized (LOCK) {
      Date date = null;
      try {
        // No zone is set on this formatter, so the trailing Z is matched only as a literal and the
        // time is read in the JVM default zone, unlike UtcDateDeserializer.
        date = new Date(DATE_TIME_FORMAT.parse(p.getText()).getTime());
      } catch (final ParseException e) {
        Logger2.info(getClass().getSimpleName(), "Gonna try fallback for deserializing sql.Date");
      }
      // Values without a time part are parsed as plain dates
      if (date == null) {
        try {
          date = new Date(DATE_FORMAT.parse(p.getText()).getTime());
        } catch (final ParseException e1) {
          Logger2.error(getClass().getSimpleName(), "Fallback for deserializing sql.Date, didn't work");
        }
      }
      return date;
    }
  }
}
