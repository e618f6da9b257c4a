/*
 * Writes a java.sql.Time as an HH:mm:ss string in the default time zone, dropping the date and
 * milliseconds; this is the shape TimeDeserializer reads back.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;

class TimeSerializer extends JsonSerializer<Time> {
  private static final SimpleDateFormat TIME_FORMAT =
    new SimpleDateFormat("HH:mm:ss");

  private static final Object LOCK = new Object();

  @Override
  public void serialize(
    final Time time,
    final JsonGenerator jgen,
    final SerializerProvider provider
  ) throws IOException {
    // The lock ensures only one thread at a time uses the shared formatter, which is not
    // thread-safe.
    synchronized (LOCK) {
      jgen.writeString(TIME_FORMAT.format(time));
    }
  }
}
