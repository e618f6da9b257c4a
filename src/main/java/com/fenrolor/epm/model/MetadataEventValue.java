/*
 * Concrete event built from a map of named fields and a timestamp.
 */
package com.fenrolor.epm.model;

import java.util.Map;

final class MetadataEventValue extends UnregisteredEvent {
  MetadataEventValue(Map<String, Object> fields, long timestamp) {
    super(fields, timestamp);
  }
}
