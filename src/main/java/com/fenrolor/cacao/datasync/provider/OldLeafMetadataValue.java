/*
 * Immutable implementation of BatteryMigrator.OldLeafMetadata holding three doubles, created only
 * through its nested builder because the constructor is private. The builder keeps boxed Doubles,
 * so an unset field stays null and build can report it. Jackson fills the builder through its
 * @JsonProperty setters, and toBuilder starts a builder pre-filled from an existing value. equals,
 * hashCode and toString all work from the three fields.
 */
package com.fenrolor.cacao.datasync.provider;

import com.fasterxml.jackson.annotation.JsonProperty;

final class OldLeafMetadataValue extends BatteryMigrator.OldLeafMetadata {

    private final double batteryLevel;
    private final double stepMemoryLevel;
    private final double sleepMemoryLevel;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BatteryMigrator.OldLeafMetadata) {
            BatteryMigrator.OldLeafMetadata that = (BatteryMigrator.OldLeafMetadata) o;
            // Compares raw bit patterns, so two NaNs are equal while 0.0 and -0.0 differ. Any
            // OldLeafMetadata, not only this class, can match through its getters.
            return (Double.doubleToLongBits(this.batteryLevel) == Double.doubleToLongBits(that.getBatteryLevel()))
                    && (Double.doubleToLongBits(this.stepMemoryLevel) == Double.doubleToLongBits(that.getStepMemoryLevel()))
                    && (Double.doubleToLongBits(this.sleepMemoryLevel) == Double.doubleToLongBits(that.getSleepMemoryLevel()));
        }
        return false;
    }

    @JsonProperty("batteryLevel")
    @Override
    public double getBatteryLevel() {
        return batteryLevel;
    }

    @JsonProperty("sleepMemoryLevel")
    @Override
    public double getSleepMemoryLevel() {
        return sleepMemoryLevel;
    }

    @JsonProperty("stepMemoryLevel")
    @Override
    public double getStepMemoryLevel() {
        return stepMemoryLevel;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // The ^= narrows the long to int, keeping the low 32 bits of the high half xor the full
        // value: 1.0 has bits 0x3FF0000000000000, which gives 0x3FF00000. Using the same bit
        // patterns as equals keeps equal values hashing alike, and multiplying by 1000003 before
        // each field makes field order matter.
        h$ ^= (Double.doubleToLongBits(batteryLevel) >>> 32) ^ Double.doubleToLongBits(batteryLevel);
        h$ *= 1000003;
        h$ ^= (Double.doubleToLongBits(stepMemoryLevel) >>> 32) ^ Double.doubleToLongBits(stepMemoryLevel);
        h$ *= 1000003;
        h$ ^= (Double.doubleToLongBits(sleepMemoryLevel) >>> 32) ^ Double.doubleToLongBits(sleepMemoryLevel);
        return h$;
    }

    @Override
    public BatteryMigrator.OldLeafMetadata.Builder toBuilder() {
        return new OldLeafMetadataValueBuilder(this);
    }

    @Override
    public String toString() {
        return "OldLeafMetadata{"
                + "batteryLevel=" + batteryLevel + ", "
                + "stepMemoryLevel=" + stepMemoryLevel + ", "
                + "sleepMemoryLevel=" + sleepMemoryLevel
                + "}";
    }

    private OldLeafMetadataValue(
            double batteryLevel,
            double stepMemoryLevel,
            double sleepMemoryLevel) {
        this.batteryLevel = batteryLevel;
        this.stepMemoryLevel = stepMemoryLevel;
        this.sleepMemoryLevel = sleepMemoryLevel;
    }

    static final class OldLeafMetadataValueBuilder extends BatteryMigrator.OldLeafMetadata.Builder {
        /**
         * Boxed so that null marks a property that was never set.
         */
        private Double batteryLevel;
        private Double stepMemoryLevel;
        private Double sleepMemoryLevel;
        OldLeafMetadataValueBuilder() {
        }
        /**
         * Copies all three fields, so build on this builder succeeds without any setter call.
         */
        OldLeafMetadataValueBuilder(BatteryMigrator.OldLeafMetadata source) {
            this.batteryLevel = source.getBatteryLevel();
            this.stepMemoryLevel = source.getStepMemoryLevel();
            this.sleepMemoryLevel = source.getSleepMemoryLevel();
        }
        @Override
        public Builder setBatteryLevel(double batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }
        @Override
        public Builder setSleepMemoryLevel(double sleepMemoryLevel) {
            this.sleepMemoryLevel = sleepMemoryLevel;
            return this;
        }
        @Override
        public Builder setStepMemoryLevel(double stepMemoryLevel) {
            this.stepMemoryLevel = stepMemoryLevel;
            return this;
        }
        @Override
        public BatteryMigrator.OldLeafMetadata build() {
            // Collects every missing name before throwing, so a builder with only batteryLevel set
            // fails with "Missing required properties: stepMemoryLevel sleepMemoryLevel". A JSON
            // object lacking one of the keys leaves that field null and fails here as well.
            String missing = "";
            if (this.batteryLevel == null) {
                missing += " batteryLevel";
            }
            if (this.stepMemoryLevel == null) {
                missing += " stepMemoryLevel";
            }
            if (this.sleepMemoryLevel == null) {
                missing += " sleepMemoryLevel";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new OldLeafMetadataValue(
                    this.batteryLevel,
                    this.stepMemoryLevel,
                    this.sleepMemoryLevel);
        }
    }

}
