/*
 * Jackson module that routes java.util.Date and the three java.sql date types through this
 * package's serializers and deserializers. Dates become UTC strings, Times become HH:mm:ss strings
 * and Timestamps become epoch-millisecond numbers.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.databind.module.SimpleModule;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public class CustomModule extends SimpleModule {
  public CustomModule() {
    addSerializer(Date.class, new DateSerializer());
    addSerializer(java.sql.Date.class, new SqlDateSerializer());
    addSerializer(Time.class, new TimeSerializer());
    addSerializer(Timestamp.class, new TimestampSerializer());

    addDeserializer(Date.class, new UtcDateDeserializer());
    addDeserializer(java.sql.Date.class, new SqlDateDeserializer());
    addDeserializer(Time.class, new TimeDeserializer());
    addDeserializer(Timestamp.class, new TimestampDeserializer());
  }
}
