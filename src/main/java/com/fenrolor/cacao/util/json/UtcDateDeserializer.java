/*
 * Parses a java.util.Date from a yyyy-MM-dd'T'HH:mm:ss'Z' string read as UTC, the form
 * DateSerializer writes, so a written value reads back to the same second.
 */
package com.fenrolor.cacao.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import logging.Logger2;

class UtcDateDeserializer extends JsonDeserializer<Date> {

    private static final SimpleDateFormat DATE_TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private static final TimeZone UTC_ZONE = new SimpleTimeZone(0, "UTC");
    private static final Object LOCK = new Object();

    static {
        // Without the UTC zone, the literal Z would carry no meaning and the time would be read in
        // the device zone, shifting the instant.
        DATE_TIME_FORMAT.setTimeZone(UTC_ZONE);
    }

    @Override
    public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        synchronized (LOCK) {
            try {
                return DATE_TIME_FORMAT.parse(p.getText());
            } catch (ParseException e) {
                Logger2.logException(e, e.getMessage());
            }
        }
        // Reached only when parsing failed; the caller then gets a null Date instead of an
        // exception.
        return null;
    }
}
