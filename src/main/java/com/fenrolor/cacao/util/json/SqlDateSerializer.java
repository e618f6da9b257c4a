package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Writes a plain date in the default time zone, the form SqlDateDeserializer falls back to.
 */
class SqlDateSerializer extends JsonSerializer<Date> {
  private static final SimpleDateFormat DATE_FORMAT =
    new SimpleDateFormat("yyyy-MM-dd");

  private static final Object LOCK = new Object();

  @Override
  public void serialize(
    final Date value,
    final JsonGenerator gen,
    final SerializerProvider serializers
  ) throws IOException {
    synchronized (LOCK) {
      gen.writeString(DATE_FORMAT.format(value));
    }
  }
}
