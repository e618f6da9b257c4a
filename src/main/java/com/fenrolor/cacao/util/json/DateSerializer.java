/*
 * Writes a java.util.Date as a yyyy-MM-dd'T'HH:mm:ss'Z' string in UTC, dropping milliseconds. An
 * instant at 13:05:09.500 UTC ends in T13:05:09Z.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

class DateSerializer extends JsonSerializer<Date> {
  private static final SimpleDateFormat DATE_TIME_FORMAT =
    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

  private static final TimeZone UTC_ZONE = new SimpleTimeZone(0, "UTC");

  private static final Object LOCK = new Object();

  static {
    // Fixing the zone to UTC makes the literal Z in the pattern accurate whatever the device zone
    // is.
    DATE_TIME_FORMAT.setTimeZone(UTC_ZONE);
  }

  @Override
  public void serialize(
    final Date value,
    final JsonGenerator jgen,
    final SerializerProvider provider
  ) throws IOException {
    // SimpleDateFormat is not thread-safe, so the shared formatter is only used under this lock.
    synchronized (LOCK) {
      jgen.writeString(DATE_TIME_FORMAT.format(value));
    }
  }
}
