/*
 * Unchecked exception that carries newestFwSettingsId for handlers to read back through
 * getNewestFwSettingsId. The one-argument constructor leaves the message null.
 */
package com.fenrolor.cacao.onboarding.addleaf.exceptions;

public class NotSupportedFirmwareException extends RuntimeException {

    private long newestFwSettingsId;

    public NotSupportedFirmwareException(long newestFwSettingsId) {
        this.newestFwSettingsId = newestFwSettingsId;
    }

    public long getNewestFwSettingsId() {
        return newestFwSettingsId;
    }

    public NotSupportedFirmwareException(long newestFwSettingsId, String message) {
        super(message);
        this.newestFwSettingsId = newestFwSettingsId;
    }
}
