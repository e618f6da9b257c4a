/*
 * Reads a Timestamp from a JSON number of epoch milliseconds, the form TimestampSerializer writes;
 * 1500 becomes 1.5 seconds after the epoch. A string token makes getLongValue throw.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.sql.Timestamp;

class TimestampDeserializer extends JsonDeserializer<Timestamp> {
  @Override
  public Timestamp deserialize(
    final JsonParser p,
    final DeserializationContext ctxt
  ) throws IOException {
    return new Timestamp(p.getLongValue());
  }
}
