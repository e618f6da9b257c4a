/*
 * Immutable value holding a BLE command queue and a string, exposed through the commandQueue and
 * address accessors of LeafSync.SyncRequest. Equality and hashing cover both fields.
 */
package app.firmware;

import bluetooth.connection.BleCommandQueue;

final class ControllerWithFw extends LeafSync.SyncRequest {
	private final BleCommandQueue controller;
	private final String firmware;

	/**
	 * Null arguments fail at once with a NullPointerException naming the argument, so equals,
	 * hashCode and toString can use the fields without checks.
	 */
	ControllerWithFw(BleCommandQueue controller, String firmware) {
		if (controller == null) throw new NullPointerException("Null controller");
		this.controller = controller;
		if (firmware == null) throw new NullPointerException("Null firmware");
		this.firmware = firmware;
	}

	@Override  public BleCommandQueue commandQueue() {
		return controller;
	}

	@Override  public String address() {
		return firmware;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Any SyncRequest can compare equal, not only this class, because the comparison goes
		// through the accessors.
		if (o instanceof LeafSync.SyncRequest) {
			LeafSync.SyncRequest that = (LeafSync.SyncRequest) o;
			return (this.controller.equals(that.commandQueue()))
					&& (this.firmware.equals(that.address()));
		}
		return false;
	}

	@Override
	public int hashCode() {
		int h$ = 1;
		h$ *= 1000003;
		h$ ^= controller.hashCode();
		h$ *= 1000003;
		h$ ^= firmware.hashCode();
		return h$;
	}

	@Override
	public String toString() {
		return "ControllerWithFw{"
				+ "controller=" + controller + ", "
				+ "firmware=" + firmware
				+ "}";
	}

}
