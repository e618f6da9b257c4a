package connection;

import android.os.Binder;

import device.LeafConnectionListener;

/**
 * The legacy GATT connection to one Leaf, handed out by the bound LeafService as its binder.
 */
public abstract class LeafConnection extends Binder {

    public abstract boolean connect(String deviceAddress, String password);

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean isTxNotificationEnabled();

    /** The connected device's address without colons, or null. */
    public abstract String getDeviceAddress();

    public abstract String getFirmwareVersion();

    public abstract LeafCommandSink addListener(LeafConnectionListener callback);

    public abstract boolean removeListener(LeafConnectionListener callback);
}
