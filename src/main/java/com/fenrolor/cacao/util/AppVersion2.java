/*
 * Holds a version code and a non-null version name as an immutable VersionInfo.Version value,
 * comparing equal to any Version with the same code and name and hashing both fields.
 */
package com.fenrolor.cacao.util;

/**
 * Immutable app version information.
 * Contains:
 * - version code
 * - version name
 */
final class AppVersion2 extends VersionInfo.Version {

    private final int versionCode;
    private final String versionName;

    AppVersion2(int versionCode, String versionName) {
        this.versionCode = versionCode;
        // A null name is rejected here so that equals, hashCode and toString can call methods on
        // it without further checks.
        if (versionName == null) {
            throw new NullPointerException("Null versionName");
        }
        this.versionName = versionName;
    }

    @Override
    int getVersionCode() {
        return versionCode;
    }

    @Override
    String getVersionName() {
        return versionName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The comparison goes through the getters, so any VersionInfo.Version with matching values
        // counts as equal, not only this class.
        if (o instanceof VersionInfo.Version) {
            VersionInfo.Version that = (VersionInfo.Version) o;
            return versionCode == that.getVersionCode() && versionName.equals(that.getVersionName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= versionCode;
        h *= 1000003;
        h ^= versionName.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Version{versionCode=" + versionCode + ", versionName=" + versionName + "}";
    }
}
