package com.fenrolor.cacao.start;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import bluetooth.connection.BleClientManager;
import standin.device.StandInBleClient;
import standin.device.StandInDevice;

/**
 * The stand-in radio for a test class, as its @ClassRule: the app makes its one Bluetooth client as
 * it starts, so BleClientManager.radio reaches these stand-in devices from before the class's first
 * test until after its last.
 */
public final class StandInRadio extends ExternalResource {
    private final StandInDevice[] devices;

    public StandInRadio(StandInDevice... devices) {
        this.devices = devices;
    }

    /** The user lets the app use the phone's radio: the Bluetooth, location and notification permissions it asks for, granted. */
    public static void grantPermissions() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS);
    }

    @Override
    protected void before() {
        BleClientManager.radio = new StandInBleClient(devices);
    }

    @Override
    protected void after() {
        BleClientManager.radio = null;
    }
}
