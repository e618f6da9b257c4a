package com.fenrolor.cacao.util.diagnostics;

import android.os.Build;

/**
 * The phone that runs the app, as reported with synced data, push tokens and error logs.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * Manufacturer and model, for example "Google Pixel 7".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String get() {
        return getDeviceName();
    }

    public static String deviceVersion() {
        return getDeviceName();
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
