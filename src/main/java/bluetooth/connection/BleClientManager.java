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

import scan.BluetoothScanResult;
import scan.ScanRequest;
import scan.ScanSettings;

/**
 * Keeps one connection Observable per device address, so repeated getConnection calls share one
 * connection.
 */
public class BleClientManager {

	private RxBleClient client;
	/**
	 * Keyed by the colon-formatted address. An entry is removed by the action registered in
	 * createConnection.
	 */
	private Map<String, Observable<BleCommandQueue>> connections = new HashMap<>();

	private BleClientManager(RxBleClient client) {
		this.client = client;
	}

	public static BleClientManager create(Context context) {
		return new BleClientManager(RxBleClient.a(context));
	}

	private void removeConnection(String deviceId) {
		connections.remove(deviceId);
	}

	private Observable<BleCommandQueue> createConnection(String deviceId) {
		// One exception instance per connection, reused by ConnectionTimeout for the 20 second
		// connect limit.
		BleConnectingTimeoutException timeoutError = new BleConnectingTimeoutException();
		return client.b(deviceId)
				.a(false)
				.Q(BleLogger.connectingAction(deviceId))
				.P(BleLogger.connectedAction(deviceId))
				.S(BleLogger.disconnectedAction(deviceId))
				.S(() -> removeConnection(deviceId))
				.s(new ConnectionTimeout<>(20, TimeUnit.SECONDS, timeoutError))
				.o0(BleConnectionWrapper::new)
				.o0(BleCommandQueue::new)
				.s(TimeoutOperators.timeout(2, TimeUnit.SECONDS))
				.Q(BleLogger.clientSubscribedAction(deviceId))
				.S(BleLogger.clientUnsubscribedAction(deviceId))
				.O(BleLogger.connectionErrorAction());
	}

	public static void setLogLevel(int logLevel) {
		RxBleLog.setLogLevel(logLevel);
	}

	public Observable<BleCommandQueue> getConnection(String deviceId) {

		// Normalised before lookup, so the cache key and the address given to the client share one
		// format.
		deviceId = BinaryUtils.insertColons(deviceId);

		Observable<BleCommandQueue> cachedConnection = connections.get(deviceId);
		if (cachedConnection != null) {
			return cachedConnection;
		}

		Observable<BleCommandQueue> newConnection = createConnection(deviceId);
		connections.put(deviceId, newConnection);
		return newConnection;
	}

	public Observable<BluetoothScanResult> scanWithSettings(ScanSettings scanSettings, ScanRequest... scanRequest) {
		return client.c(scanSettings, scanRequest);
	}

	public Observable<BluetoothScanResult> scan(ScanRequest... scanRequest) {
		return scanWithSettings(new ScanSettings.Builder().build(), scanRequest);
	}

}
