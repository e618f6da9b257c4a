package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Immutable value; Jackson fills it through LeafMetadataValue's Builder. Its build() throws
 * IllegalStateException if any of the three properties was never set, so JSON missing a field
 * fails to deserialize.
 */
@JsonDeserialize(builder = LeafMetadataValue.LeafMetadataValueBuilder.class)
public abstract class LeafMetadata {

    @JsonProperty("sleepMemoryLevel")
    public abstract double getSleepMemoryLevel();

    @JsonProperty("stepMemoryLevel")
    public abstract double getStepMemoryLevel();

    @JsonProperty("batteryLevelMv")
    public abstract int getBatteryLevelMv();


    public static LeafMetadata.Builder builder() {
        return new LeafMetadataValue.LeafMetadataValueBuilder();
    }

    public abstract LeafMetadata.Builder toBuilder();

    public abstract static class Builder {

        /**
         * Jackson builders expect "with" prefixes by default, so these names are what link JSON
         * keys to the "set" methods.
         */
        @JsonProperty("sleepMemoryLevel")
        public abstract LeafMetadata.Builder setSleepMemoryLevel(double sleepMemoryLevel);

        @JsonProperty("stepMemoryLevel")
        public abstract LeafMetadata.Builder setStepMemoryLevel(double stepMemoryLevel);

        @JsonProperty("batteryLevelMv")
        public abstract LeafMetadata.Builder setBatteryLevelMv(int batteryLevelMv);


        public abstract LeafMetadata build();
    }
}
