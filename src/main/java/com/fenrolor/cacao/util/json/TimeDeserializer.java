/*
 * Reads a java.sql.Time from an HH:mm:ss string in the default time zone, logging and returning
 * null when the text does not match.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import logging.Logger2;

class TimeDeserializer extends JsonDeserializer<Time> {
  private static final SimpleDateFormat TIME_FORMAT =
    new SimpleDateFormat("HH:mm:ss");

  private static final Object LOCK = new Object();

  @Override
  public Time deserialize(
    final JsonParser p,
    final DeserializationContext ctxt
  ) throws IOException {
    synchronized (LOCK) {
      try {
        // The pattern has no date fields, so "12:30:00" yields the milliseconds of 12:30 local
        // time on the formatter's base day, not on any date carried by the input.
        long timestamp = TIME_FORMAT.parse(p.getText()).getTime();
        return new Time(timestamp);
      } catch (ParseException e) {
        Logger2.logException(e, e.getMessage());
      }
    }
    return null;
  }
}
