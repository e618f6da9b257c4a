package com.fenrolor.cacao.start;

import org.junit.rules.ExternalResource;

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

    @Override
    protected void before() {
        BleClientManager.radio = new StandInBleClient(devices);
    }

    @Override
    protected void after() {
        BleClientManager.radio = null;
    }
}
