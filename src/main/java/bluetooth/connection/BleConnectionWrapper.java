/*
 * Wraps one RxBleConnection, passing reads and writes straight through and managing notification
 * setups. The UART TX notification is built once and reused. A request for any other
 * characteristic is combined with it, so the UART TX subscription stays active while another
 * characteristic is being listened to.
 */
package bluetooth.connection;

import androidx.annotation.NonNull;

import app.util.BleLogger;

import bluetooth.BleUuids;

import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDeviceServices;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import operators.TimeoutOperators;

import rx.Observable;

public class BleConnectionWrapper {

	private RxBleConnection connection;
	/**
	 * Built lazily by the first subscribeNotifications call, whatever characteristic that call
	 * asked for, and reused for the life of the wrapper.
	 */
	private Observable<Observable<byte[]>> cachedNotifications;

	BleConnectionWrapper(RxBleConnection connection) {
		this.connection = connection;
	}

	public Observable<Integer> readRssi() {
		return connection.readRssi();
	}

	public Observable<RxBleDeviceServices> discoverServices() {
		return connection.discoverServices();
	}

	public Observable<byte[]> readCharacteristic(@NonNull UUID characteristic) {
		return connection.readCharacteristic(characteristic);
	}

	public Observable<Observable<byte[]>> subscribeNotifications(@NonNull UUID characteristicUuid) {
		if (cachedNotifications == null) {
			// Only this shared UART TX setup carries the one-second timeout; setups for other
			// characteristics below have none.
			cachedNotifications = connection.setupNotification(BleUuids.UART_TX_UUID)
					.doOnSubscribe(BleLogger.subscribedAction(BleUuids.UART_TX_UUID))
					.doOnUnsubscribe(BleLogger.unsubscribedAction(BleUuids.UART_TX_UUID))
					.compose(TimeoutOperators.timeout(1, TimeUnit.SECONDS));
		}

		if (BleUuids.UART_TX_UUID.equals(characteristicUuid)) {
			return cachedNotifications;
		}

		// Set up anew on every call and never cached.
		Observable<Observable<byte[]>> notifications2 = connection.setupNotification(characteristicUuid)
				.doOnSubscribe(BleLogger.subscribedAction(characteristicUuid))
				.doOnUnsubscribe(BleLogger.unsubscribedAction(characteristicUuid));

		// Keeps the shared UART TX subscription alive while emitting the requested characteristic
		return Observable.combineLatest(cachedNotifications, notifications2,
				(observable, observable2) -> observable2);
	}

	public Observable<byte[]> writeCharacteristic(@NonNull UUID characteristic, @NonNull byte[] data) {
		return connection.writeCharacteristic(characteristic, data);
	}

}
