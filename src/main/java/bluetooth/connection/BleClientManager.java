/*
 * Hands out one shared RxAndroidBle connection per device, wrapped as a BleCommandQueue, and
 * passes scan requests straight to the client. getConnection normalises the id, then returns the
 * cached observable or builds one with createConnection and stores it. The observable is replayed
 * and reference-counted, so every caller sees the same queue while anyone is subscribed. When the
 * last subscriber leaves, the link is torn down and the map entry is removed, so the next
 * getConnection builds a fresh connection.
 */
package bluetooth.connection;

import android.content.Context;

import app.util.BinaryUtils;
import app.util.BleLogger;

import com.fenrolor.bluetooth.exceptions.BleConnectingTimeoutException;
import com.polidea.rxandroidble.RxBleClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.polidea.rxandroidble.internal.RxBleLog;
import operators.ConnectionTimeout;
import operators.TimeoutOperators;

import rx.Observable;

import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;

public class BleClientManager {

	private RxBleClient client;
	/**
	 * Keyed by the colon-formatted id. Entries are removed only by the unsubscribe hook in
	 * createConnection.
	 */
	private Map<String, Observable<BleCommandQueue>> connections = new HashMap<>();

	private BleClientManager(RxBleClient client) {
		this.client = client;
	}

	/** The radio create hands on when set: where the phone's can't be had (a Robolectric run). */
	public static RxBleClient radio;

	/**
	 * A non-null radio is used instead of a client built from the context.
	 */
	public static BleClientManager create(Context context) {
		return new BleClientManager(radio != null ? radio : RxBleClient.create(context));
	}

	private void removeConnection(String deviceId) {
		connections.remove(deviceId);
	}

	private Observable<BleCommandQueue> createConnection(String deviceId) {
		BleConnectingTimeoutException timeoutError = new BleConnectingTimeoutException();
		// The 20-second timeout covers only connection setup, before mapping to a queue. replay(1)
		// hands late subscribers the queue already built instead of reconnecting. refCount
		// connects on the first subscriber and disconnects, running removeConnection, once the
		// last one leaves.
		return client.getBleDevice(deviceId)
				.establishConnection(false)
				.doOnSubscribe(BleLogger.connectingAction(deviceId))
				.doOnNext(BleLogger.connectedAction(deviceId))
				.doOnUnsubscribe(BleLogger.disconnectedAction(deviceId))
				.doOnUnsubscribe(() -> removeConnection(deviceId))
				.compose(new ConnectionTimeout<>(20, TimeUnit.SECONDS, timeoutError))
				.map(BleConnectionWrapper::new)
				.map(BleCommandQueue::new)
				.compose(TimeoutOperators.timeout(2, TimeUnit.SECONDS))
				.replay(1)
				.refCount()
				.doOnSubscribe(BleLogger.clientSubscribedAction(deviceId))
				.doOnUnsubscribe(BleLogger.clientUnsubscribedAction(deviceId))
				.doOnError(BleLogger.connectionErrorAction());
	}

	public static void setLogLevel(int logLevel) {
		RxBleLog.setLogLevel(logLevel);
	}

	public Observable<BleCommandQueue> getConnection(String deviceId) {

		// Normalised first so the cache lookup and the connection use the same id form.
		deviceId = BinaryUtils.insertColons(deviceId);

		Observable<BleCommandQueue> cachedConnection = connections.get(deviceId);
		if (cachedConnection != null) {
			return cachedConnection;
		}

		Observable<BleCommandQueue> newConnection = createConnection(deviceId);
		connections.put(deviceId, newConnection);
		return newConnection;
	}

	public Observable<ScanResult> scanWithSettings(ScanSettings scanSettings, ScanFilter... scanRequest) {
		return client.scanBleDevices(scanSettings, scanRequest);
	}

	public Observable<ScanResult> scan(ScanFilter... scanRequest) {
		// Plain scans use default scan settings.
		return scanWithSettings(new ScanSettings.Builder().build(), scanRequest);
	}

}
