/*
 * Query listing available springs for a list of Bluetooth addresses. Jackson and the builder both
 * reach one constructor, which hands the trace id up to Query.
 */
package com.fenrolor.cqrs.query.spring;

import com.fenrolor.cqrs.query.Query;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;

public class ListAvailableSpringsQuery extends Query {

	private List<String> bluetoothAddresses;

	@JsonCreator
	@Builder(builderMethodName = "hiddenBuilder")
	public ListAvailableSpringsQuery(
			 @JsonProperty(value = "bluetoothAddresses", required = true) final List<String> bluetoothAddresses, final @JsonProperty(value = "traceId", required = true) String traceId) {
		// JSON must contain traceId, but its value may be null; Query then generates one.
		super(traceId);
		this.bluetoothAddresses = bluetoothAddresses;
	}

	/**
	 * Presets the addresses; traceId may be left unset, giving a generated id.
	 */
	public static ListAvailableSpringsQueryBuilder builder(final List<String> bluetoothAddresses) {

		return hiddenBuilder().bluetoothAddresses(bluetoothAddresses);
	}

	public List<String> getBluetoothAddresses() {
		return this.bluetoothAddresses;
	}

}
