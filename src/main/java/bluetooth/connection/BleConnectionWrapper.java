package bluetooth.connection;

import androidx.annotation.NonNull;

import app.util.BleLogger;

import ble.Rssi;

import bluetooth.BleUuids;

import com.polidea.rxandroidble.RxBleConnection;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import operators.TimeoutOperators;

import rx.Observable;

/**
 * Wraps one RxBleConnection and shares a single UART TX notification stream among all callers of
 * subscribeNotifications.
 */
public class BleConnectionWrapper {

	private RxBleConnection connection;
	private Observable<Observable<byte[]>> cachedNotifications;

	BleConnectionWrapper(RxBleConnection connection) {
		this.connection = connection;
	}

	public Observable<Rssi> readRssi() {
		return connection.b();
	}

	public Observable<byte[]> readCharacteristic(@NonNull UUID characteristic) {
		return connection.c(characteristic);
	}

	public Observable<Observable<byte[]>> subscribeNotifications(@NonNull UUID characteristicUuid) {
		// The UART TX stream is built on the first subscribeNotifications call, whatever UUID was
		// asked for. It is never reset, so it lasts as long as this wrapper.
		if (cachedNotifications == null) {
			cachedNotifications = connection.a(BleUuids.UART_TX_UUID)
					.Q(BleLogger.subscribedAction(BleUuids.UART_TX_UUID))
					.S(BleLogger.unsubscribedAction(BleUuids.UART_TX_UUID))
					.s(TimeoutOperators.timeout(1, TimeUnit.SECONDS));
		}

		// A request for UART TX gets the shared stream itself, so the characteristic is not set up
		// twice.
		if (BleUuids.UART_TX_UUID.equals(characteristicUuid)) {
			return cachedNotifications;
		}

		Observable<Observable<byte[]>> notifications2 = connection.a(characteristicUuid)
				.Q(BleLogger.subscribedAction(characteristicUuid))
				.S(BleLogger.unsubscribedAction(characteristicUuid));

		// Keeps the shared UART TX subscription alive while emitting the requested characteristic
		return Observable.r(cachedNotifications, notifications2,
				(observable, observable2) -> observable2);
	}

	public Observable<byte[]> writeCharacteristic(@NonNull UUID characteristic, @NonNull byte[] data) {
		return connection.d(characteristic, data);
	}

}
