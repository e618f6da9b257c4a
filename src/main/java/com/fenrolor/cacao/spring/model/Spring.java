/*
 * Pairs an identity reference with an optional set of device details and presents the pair as a
 * peripheral device of the SPRING type. The device getters read through value() and are marked
 * JsonIgnore, so they do not become extra JSON properties beside ref and value. Value and
 * Calibration nest the detail and calibration records, and each is read from JSON through its
 * builder.
 */
package com.fenrolor.cacao.spring.model;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.model.PeripheralDevice;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Identity;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

import org.joda.time.DateTime;

@AutoValue
public abstract class Spring implements Identity, Serializable, PeripheralDevice {

	/**
	 * The only route to the concrete class; ref must not be null, but value may be.
	 */
	public static Spring from(Reference ref, Value value) {
		return new AutoValue_Spring(ref, value);
	}

	/**
	 * Overrides the inherited value() with its Spring.Value type.
	 */
	@Override
	@Nullable
	public abstract Value value();

	@Override
	public abstract Reference ref();

    /**
     * Copies the ref() and value() of the given Data into a new Spring.
     */
    public static Spring from(Data<Spring.Value> spring) {
        return Spring.from(spring.ref(), spring.value());
    }

	/**
	 * JSON is read through the named builder, whose annotated setters map keys to fields; no key
	 * is required.
	 */
	@AutoValue
	@JsonDeserialize(builder = AutoValue_Spring_Value.Builder.class)
	public static abstract class Value implements Serializable {

		@JsonProperty("bluetoothAddress")
		public abstract String bluetoothAddress();

		@JsonProperty("calibration")
		public abstract Calibration calibration();

		@JsonProperty("firmwarePackageBuild")
		public abstract Integer firmwarePackageBuild();

		@JsonProperty("hardwareRevision")
		public abstract String hardwareRevision();

		@JsonProperty("lastSyncDate")
		public abstract DateTime lastSyncDate();

		@JsonProperty("serialNumber")
		public abstract String serialNumber();

		@JsonProperty("title")
		public abstract String title();

		/**
		 * Starts an empty builder; build on it succeeds with every field null.
		 */
		public static Builder builder() {
			return new AutoValue_Spring_Value.Builder();
		}

		public abstract static class Builder {

			@JsonProperty("bluetoothAddress")
			public abstract Builder bluetoothAddress(String bluetoothAddress);

			@JsonProperty("calibration")
			public abstract Builder calibration(Calibration calibration);

			@JsonProperty("firmwarePackageBuild")
			public abstract Builder firmwarePackageBuild(Integer firmwarePackageBuild);

			@JsonProperty("hardwareRevision")
			public abstract Builder hardwareRevision(String hardwareRevision);

			@JsonProperty("lastSyncDate")
			public abstract Builder lastSyncDate(DateTime lastSyncDate);

			@JsonProperty("serialNumber")
			public abstract Builder serialNumber(String serialNumber);

			@JsonProperty("title")
			public abstract Builder title(String title);

			public abstract Value build();
		}

		public abstract Builder toBuilder();
	}

	/**
	 * Unlike Value, this builder's build fails when time is unset, so reading JSON with no time
	 * key ends in that failure.
	 */
	@AutoValue
	@JsonDeserialize(builder = AutoValue_Spring_Calibration.Builder.class)
	public static abstract class Calibration implements Serializable {

		@JsonProperty("empty")
		public abstract Integer empty();

		@JsonProperty("full")
		public abstract Integer full();

		@JsonProperty("time")
		@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'")
		public abstract DateTime time();

		public static Builder builder() {
			return new AutoValue_Spring_Calibration.Builder();
		}

		public abstract static class Builder {

			@JsonProperty("empty")
			public abstract Builder empty(Integer empty);

			@JsonProperty("full")
			public abstract Builder full(Integer full);

			@JsonProperty("time")
			@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'")
			public abstract Builder time(DateTime time);

			public abstract Calibration build();
		}

		public abstract Builder toBuilder();
	}

    /**
     * The object id is the reference's id.
     */
    @JsonIgnore
    @Override
    public String getObjectId() {
        return ref().id();
    }

    /**
     * value() may be null; this getter and the three below dereference it, so they need a Spring
     * built with a value.
     */
    @JsonIgnore
    @Override
    public String getBluetoothAddress() {
        return value().bluetoothAddress();
    }

    @Override
    @JsonIgnore
    public DeviceType getDeviceType() {
        // Every Spring reports SPRING, whatever its value.
        return DeviceType.SPRING;
    }

    @JsonIgnore
    public Integer getFirmwarePackageBuild() {
        return value().firmwarePackageBuild();
    }

    @JsonIgnore
    public String getHardwareRevision() {
        return value().hardwareRevision();
    }

    @JsonIgnore
    public Calibration getCalibration() {
        return value().calibration();
    }
}
