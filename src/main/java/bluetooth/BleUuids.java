/*
 * Shared Bluetooth LE UUID constants for the services, characteristics and notification descriptor
 * the app looks up. It groups a DFU service, the device-information service with its firmware
 * revision characteristic, and a UART service with separate RX, TX and stream characteristics.
 */
package bluetooth;

import java.util.UUID;

public interface BleUuids {

    UUID DFU_SERVICE_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    UUID UART_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    UUID UART_RX_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    UUID UART_TX_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Live-stream samples of the legacy connection arrive here, apart from the command replies on TX.
     */
    UUID UART_STREAM_UUID = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");

    UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

}
