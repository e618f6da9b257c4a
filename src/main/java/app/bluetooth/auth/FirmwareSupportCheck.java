/*
 * Gates a stream of connections on the device firmware. For each connection it reads the firmware
 * revision characteristic, decodes the bytes as ASCII and asks the command's matchesVersion
 * whether that text is supported. A supported connection goes on; otherwise the stream fails with
 * UnsupportedByFirmwareException, which holds the command and the version read.
 */
package app.bluetooth.auth;

import androidx.annotation.NonNull;

import com.fenrolor.bluetooth.exceptions.UnsupportedByFirmwareException;

import bluetooth.connection.BleConnectionWrapper;
import bluetooth.BleUuids;
import app.util.BinaryUtils;
import device.command.DeviceCommand;

import rx.Observable;
import rx.functions.Func1;

public class FirmwareSupportCheck implements Observable.Transformer<BleConnectionWrapper, BleConnectionWrapper> {

    DeviceCommand firmwareSpec;

    public FirmwareSupportCheck(DeviceCommand firmwareSpec) {
        this.firmwareSpec = firmwareSpec;
    }

    public static FirmwareSupportCheck of(DeviceCommand firmwareSpec) {
        return new FirmwareSupportCheck(firmwareSpec);
    }


    /**
     * The firmware revision is read from each connection. On a match that same connection
     * is passed downstream.
     */
    @Override
    public Observable<BleConnectionWrapper> call(Observable<BleConnectionWrapper> connectionWrapperObservable) {
        // flatMap lets several connections be checked at once, and one unsupported firmware fails
        // the whole output stream.
        return connectionWrapperObservable
                .<BleConnectionWrapper>flatMap(connection -> queryFirmware(connection)
                        .flatMap(firmwareCheck(Observable.just(connection))));
    }

    @NonNull
    private Func1<byte[], Observable<BleConnectionWrapper>> firmwareCheck(Observable<BleConnectionWrapper> source) {
        return firmware -> checkSupported(source, firmware);
    }

    private static Observable queryFirmware(BleConnectionWrapper connection) {
        return connection.readCharacteristic(BleUuids.FIRMWARE_REVISION_UUID);
    }

    private Observable checkSupported(Observable<BleConnectionWrapper> connectionWrapperObservable, byte[] firmware) {
        String fw = BinaryUtils.asciiString(firmware);
        if (this.firmwareSpec.matchesVersion(fw)) {
            return connectionWrapperObservable;
        } else {
            return Observable.error(new UnsupportedByFirmwareException(this.firmwareSpec, fw));
        }
    }
}
