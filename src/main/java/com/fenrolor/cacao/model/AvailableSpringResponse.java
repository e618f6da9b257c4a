/*
 * Immutable JSON response holding an id and a Bluetooth address. Jackson reads it through the
 * builder, putting each JSON property into the matching setter before build(). Unknown properties
 * are ignored rather than failing the read, and builder() is the entry point for making one in
 * code.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@JsonDeserialize(builder = ImmutableAvailableSpringResponse.AvailableSpringResponseBuilder.class)
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AvailableSpringResponse {
    @JsonProperty("id")
    public abstract String id();

    @JsonProperty("bluetoothAddress")
    public abstract String bluetoothAddress();

    public static Builder builder() {
        return new ImmutableAvailableSpringResponse.AvailableSpringResponseBuilder();
    }

    public abstract static class Builder {
        @JsonProperty("id")
        public abstract Builder id(String id);

        @JsonProperty("bluetoothAddress")
        public abstract Builder bluetoothAddress(String address);

        public abstract AvailableSpringResponse build();
    }
}
