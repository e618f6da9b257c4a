/*
 * Immutable value pairing a settings id with a flag, returned through getSettingsId and
 * isSupported of FirmwareChecker.FirmwareCheckResult. Equality and hashing cover both fields.
 */
package app.firmware;

final class FirmwareStatus extends FirmwareChecker.FirmwareCheckResult {
	private final long newestFwSettingsId;
	private final boolean updateAvailable;

	FirmwareStatus(long newestFwSettingsId, boolean updateAvailable) {
		this.newestFwSettingsId = newestFwSettingsId;
		this.updateAvailable = updateAvailable;
	}

	@Override  public long getSettingsId() {
		return newestFwSettingsId;
	}

	/**
	 * Callers reading isSupported get the value stored as updateAvailable.
	 */
	@Override  public boolean isSupported() {
		return updateAvailable;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Any FirmwareCheckResult with the same id and flag compares equal, whatever its concrete
		// class.
		if (o instanceof FirmwareChecker.FirmwareCheckResult) {
			FirmwareChecker.FirmwareCheckResult that = (FirmwareChecker.FirmwareCheckResult) o;
			return (this.newestFwSettingsId == that.getSettingsId())
					&& (this.updateAvailable == that.isSupported());
		}
		return false;
	}

	@Override
	public int hashCode() {
		int h$ = 1;
		h$ *= 1000003;
		// Folds the 64-bit id into the int by XORing its high and low halves, as Long.hashCode
		// does. The flag adds 1231 or 1237, the values Boolean.hashCode uses.
		h$ ^= (newestFwSettingsId >>> 32) ^ newestFwSettingsId;
		h$ *= 1000003;
		h$ ^= updateAvailable ? 1231 : 1237;
		return h$;
	}

	@Override
	public String toString() {
		return "FirmwareStatus{"
				+ "newestFwSettingsId=" + newestFwSettingsId + ", "
				+ "updateAvailable=" + updateAvailable
				+ "}";
	}

}
