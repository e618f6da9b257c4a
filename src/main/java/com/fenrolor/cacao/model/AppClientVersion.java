/*
 * Describes one app version on one platform, together with the leaf firmware settings it accepts,
 * and gives it value equality. equals and hashCode extend the Entity versions with the three
 * fields here, so two instances match only when the inherited comparison and all three fields
 * match.
 */
package com.fenrolor.cacao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One released version of the app on one platform, with the firmware settings it works with.
 */
public class AppClientVersion extends Entity {

    private String appVersion;
    private String platformName;
    /**
     * Starts as an empty list, so a new instance has no settings rather than null. The setter can
     * still replace it with null, which equals and hashCode handle.
     */
    private List<LeafFwSettings> compatibleLeafFwSettings = new ArrayList<>();

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public List<LeafFwSettings> getCompatibleLeafFwSettings() {
        return compatibleLeafFwSettings;
    }

    public void setCompatibleLeafFwSettings(List<LeafFwSettings> compatibleLeafFwSettings) {
        this.compatibleLeafFwSettings = compatibleLeafFwSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited comparison runs first, so differing Entity state fails before the fields
        // here are checked.
        if (!super.equals(o)) return false;

        AppClientVersion that = (AppClientVersion) o;

        if (appVersion != null ? !appVersion.equals(that.appVersion) : that.appVersion != null) return false;
        if (platformName != null ? !platformName.equals(that.platformName) : that.platformName != null) return false;
        // List equality is element by element in order, so the same settings in a different order
        // are not equal.
        return compatibleLeafFwSettings != null ? compatibleLeafFwSettings.equals(that.compatibleLeafFwSettings) : that.compatibleLeafFwSettings == null;
    }

    @Override
    public int hashCode() {
        // Starts from Entity's hash and folds in each field with the multiplier 31. Null fields
        // add 0, which keeps hashCode consistent with equals.
        int result = super.hashCode();
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (platformName != null ? platformName.hashCode() : 0);
        result = 31 * result + (compatibleLeafFwSettings != null ? compatibleLeafFwSettings.hashCode() : 0);
        return result;
    }
}
