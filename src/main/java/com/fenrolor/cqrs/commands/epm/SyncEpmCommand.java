/*
 * Command describing one device data sync for a user: the device's identity and type, a reference
 * to the raw data, the time window covered, the app, OS and source versions, and a timestamp with
 * its timezone. Jackson builds it through the annotated constructor, while code starts from
 * builder(userId) and sets the rest. Both paths end in the same constructor, which passes userId
 * and traceId to Command and stores every other argument as given.
 */
package com.fenrolor.cqrs.commands.epm;

import com.fenrolor.cqrs.commands.Command;
import com.fenrolor.cqrs.commands.spring.CreateDeviceCommand;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

import java.util.Date;

@Getter
public class SyncEpmCommand extends Command {

	private final CreateDeviceCommand.DeviceType deviceType;
	private final String deviceId;
	private final String rawDataReference;
	/**
	 * dataStart and dataEnd keep the caller's Date objects rather than copies, so changing those
	 * dates later changes what the getters return.
	 */
	private final Date dataStart;
	private final Date dataEnd;
	private final String appVersion;
	private final String deviceName;
	private final String osVersion;
	private final String sourceVersion;
	private final Long timestamp;
	private final String timezone;

	/**
	 * Every parameter is marked required, so Jackson rejects JSON that lacks any of these keys. An
	 * explicit null value still passes, and the builder path skips this check, so any field never
	 * set on the builder is null.
	 */
	@JsonCreator
	@Builder(builderMethodName = "hiddenBuilder")
	public SyncEpmCommand(@JsonProperty(value = "userId",
	                                    required = true) final String userId,
	                      @JsonProperty(value = "traceId",
	                                    required = true) final String traceId,
	                      @JsonProperty(value = "deviceId",
	                                    required = true) final String deviceId,
	                      @JsonProperty(value = "deviceType",
	                                    required = true) final CreateDeviceCommand.DeviceType deviceType,
	                      @JsonProperty(value = "rawDataReference",
	                                    required = true) final String rawDataReference,
	                      @JsonProperty(value = "dataStart",
	                                    required = true) final Date dataStart,
	                      @JsonProperty(value = "dataEnd",
	                                    required = true) final Date dataEnd,
	                      @JsonProperty(value = "appVersion",
	                                    required = true) final String appVersion,
	                      @JsonProperty(value = "deviceName",
	                                    required = true) final String deviceName,
	                      @JsonProperty(value = "osVersion",
	                                    required = true) final String osVersion,
	                      @JsonProperty(value = "sourceVersion",
	                                    required = true) final String sourceVersion,
	                      @JsonProperty(value = "timestamp",
	                                    required = true) final Long timestamp,
	                      @JsonProperty(value = "timezone",
	                                    required = true) String timezone) {
		super(userId, traceId);
		this.deviceType = deviceType;
		this.deviceId = deviceId;
		this.rawDataReference = rawDataReference;
		this.dataStart = dataStart;
		this.dataEnd = dataEnd;
		this.appVersion = appVersion;
		this.deviceName = deviceName;
		this.osVersion = osVersion;
		this.sourceVersion = sourceVersion;
		this.timestamp = timestamp;
		this.timezone = timezone;
	}

	/**
	 * Only userId is filled here; traceId and the eleven sync fields must be set on the returned
	 * builder before build().
	 */
	public static SyncEpmCommandBuilder builder(final String userId) {
		return hiddenBuilder().userId(userId);
	}
}
