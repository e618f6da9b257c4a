/*
 * Writes a Timestamp as epoch milliseconds, so any precision below a millisecond is lost; 1.5
 * seconds past the epoch writes 1500.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.sql.Timestamp;

class TimestampSerializer extends JsonSerializer<Timestamp> {
  @Override
  public void serialize(
    final Timestamp value,
    final JsonGenerator jgen,
    final SerializerProvider provider
  ) throws IOException {
    jgen.writeNumber(value.getTime());
  }
}
