/*
 * Static helpers for app version lookup, API level checks, installed-package and network checks,
 * and unpairing a bonded Bluetooth device. Unpairing starts at unpairDeviceByAddress or
 * unpairMatchingDevice, which match the address against the bonded set. unpairDevice then removes
 * the bond through a method found by reflection and records an analytics event. Failed package
 * lookups and bond removals become fallback values or log lines rather than exceptions.
 */
package com.fenrolor.cacao.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.fenrolor.cacao.AnalyticsTracker;
import com.google.auto.value.AutoValue;

import java8.util.stream.StreamSupport;

public class DeviceUtils {

    /**
     * Value type; AutoValue generates the implementing class, including equals, hashCode and
     * toString.
     */
    @AutoValue
    abstract public static class AppVersion {
        abstract int getVersionCode();

        abstract String getVersionName();

        public static AppVersion of(int versionCode, String versionName) {
            return new AutoValue_DeviceUtils_AppVersion(versionCode, versionName);
        }
    }

    public static AppVersion getAppVersion(Context context, String packageName) {
        return getAppVersionWithFlags(context, packageName, 0);
    }

    /**
     * A missing package gives version code -1. That case and a null version name both use the text
     * Name not found.
     */
    public static AppVersion getAppVersionWithFlags(Context context, String packageName, int flags) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pac = pm.getPackageInfo(packageName, flags);
            int version = pac.versionCode;
            String versionName = pac.versionName;
            return AppVersion.of(version, versionName != null ? versionName : "Name not found");

        } catch (PackageManager.NameNotFoundException ex) {
            return AppVersion.of(-1, "Name not found");
        }
    }

    public static boolean alwaysAllowed() {
        return true;
    }

    public static boolean alwaysSupported() {
        return true;
    }

    /**
     * Compares the running SDK level with Android O; the S and T checks below work the same way.
     */
    public static boolean isApiAtLeastO() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isApiAtLeastS() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isApiAtLeastT() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Any lookup that finds the package returns true, and the fetched info is discarded.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    @SuppressWarnings("MissingPermission")
    public static boolean isNetworkConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Strips colons from the device address and compares exactly, case included, so
     * AA:BB:CC:DD:EE:FF matches AABBCCDDEEFF but not aabbccddeeff.
     */
    private static boolean matchesAddress(String bluetoothAddress, BluetoothDevice d) {
        return d.getAddress().replace(":", "").equals(bluetoothAddress);
    }

    /**
     * Unpairing from Android settings the matching devices by bt address.
     */
    private static void unpairDevice(Context context, BluetoothDevice d) {
        unbondAndForget(context, d);
    }

    /**
     * removeBond is reached by reflection because it is not in the public BluetoothDevice API. Any
     * failure, including a missing method, is logged with the address, and the invocation's return
     * value is not checked.
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    private static void removeBond(BluetoothDevice device) {
        try {
            device.getClass().getMethod("removeBond").invoke(device);
        }  catch (Exception e) {
            timber.log.Timber.e(e, "Error while unpairing from Android settings. BTAddress: " + device.getAddress());
        }
    }

    /**
     * The event is tracked even when bond removal failed, because removeBond swallows its errors.
     */
    private static void unbondAndForget(Context context, BluetoothDevice device) {
        removeBond(device);
        logUnpairEvent(context, device.getAddress());
    }

    private static void logUnpairEvent(Context context, String address) {
        Bundle params = new Bundle();
        params.putString("address", address);
        AnalyticsTracker.getInstance(context).trackEvent("unpair_bt_device");
    }

    /**
     * Only the first bonded device whose address matches is unpaired; with no match nothing
     * happens.
     */
    public static void unpairMatchingDevice(Context context, BluetoothAdapter adapter, String bluetoothAddress){
        StreamSupport.stream(adapter.getBondedDevices())
                .filter(d -> matchesAddress(bluetoothAddress, d))
                .findFirst()
                .ifPresent(d -> DeviceUtils.unpairDevice(context, d));
    }

    public static void unpairDeviceByAddress(Context context, String bluetoothAddress) {
        // Takes the adapter from the BluetoothManager system service and then delegates.
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        unpairMatchingDevice(context, adapter, bluetoothAddress);
    }
}
