// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): the
// updater keeps the device, pins, image and chunk size the screen hands it and follows the steps
// broadcast to it ("BluetoothGattUpdate", extra "step"). Step 1, once the screen named its image,
// writes the image to the watch over the GATT the screen connected (GattHolder), on the stand-in's
// own service and characteristic below (not the vendor's, which nothing in the callers names): first
// the image's length (4 bytes, little-endian), then the image in chunkSize pieces, each after the
// watch acknowledged the write before (GattCallback hands that on as extra "written", the GATT
// status). After each acknowledged chunk it reports the progress ("ProgressUpdate", extra
// "ExtraProgressUpdateValue"), after the last it is finished; a failed write is an error, and the
// link is closed.
package otaclient;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

public abstract class OtaUpdater {
    /** The stand-in's own OTA service and image characteristic (the vendor's are not known). */
    public static final UUID SERVICE = UUID.fromString("915b8760-3fc4-47b3-b25d-25a3997d7b4a");
    public static final UUID IMAGE = UUID.fromString("915b8761-3fc4-47b3-b25d-25a3997d7b4a");
    public static final int ERROR_NO_IMAGE = 1;
    public static final int ERROR_WRITE = 2;
    protected final Context context;
    protected BluetoothDevice device;
    protected int memoryType, dataInPin, dataOutPin, chipSelectPin, clockPin;
    protected String fileName;
    protected byte[] image;
    protected int chunkSize = 20, updateType, currentStep, errorCode = -1;
    protected boolean finished, refreshNeeded;
    /** Image bytes the watch acknowledged (-1 until the upload starts, -2 while its length is unacknowledged), and the chunk in flight. */
    private int acknowledged = -1, inFlight;

    protected OtaUpdater(Context context) {
        this.context = context;
    }

    public void setDevice(BluetoothDevice device) { this.device = device; }
    public void setMemoryType(int memoryType) { this.memoryType = memoryType; }
    public void setDataInPin(int pin) { dataInPin = pin; }
    public void setDataOutPin(int pin) { dataOutPin = pin; }
    public void setChipSelectPin(int pin) { chipSelectPin = pin; }
    public void setClockPin(int pin) { clockPin = pin; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setImage(byte[] image) { this.image = image; }
    public void setChunkSize(int chunkSize) { this.chunkSize = chunkSize; }
    public void setUpdateType(int updateType) { this.updateType = updateType; }
    /** The stand-in watch offers no RX service: the bootloader update (the vendor's image) is never chosen. */
    public boolean isRxServiceAvailable() { return false; }
    public boolean isUpdateFinished() { return finished; }
    public boolean isRefreshNeeded() { return refreshNeeded; }
    public boolean hasError() { return errorCode >= 0; }
    public int getErrorCode() { return errorCode; }
    public int getCurrentStep() { return currentStep; }

    public void processIntent(Intent intent) {
        if (intent.hasExtra("written")) {
            if (acknowledged != -1 && !finished && !hasError()) onWritten(intent.getIntExtra("written", -1));
            return;
        }
        int step = intent.getIntExtra("step", -1);
        if (step < 0) return;
        currentStep = step;
        // before the screen named its image, step 1 only tells that the link is ready
        if (step != 1 || fileName == null || acknowledged != -1) return;
        if (image == null || image.length == 0) {
            fail(ERROR_NO_IMAGE);
            return;
        }
        acknowledged = -2;
        write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(image.length).array());
    }

    private void onWritten(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(ERROR_WRITE);
            return;
        }
        if (acknowledged == -2) {
            acknowledged = 0;
        } else {
            acknowledged += inFlight;
            Intent progress = new Intent("ProgressUpdate");
            progress.putExtra("ExtraProgressUpdateValue", (int) (100L * acknowledged / image.length));
            LocalBroadcastManager.getInstance(context).sendBroadcast(progress);
        }
        if (acknowledged == image.length) {
            finished = true;
            refreshNeeded = true;
            return;
        }
        inFlight = Math.min(Math.max(1, chunkSize), image.length - acknowledged);
        write(Arrays.copyOfRange(image, acknowledged, acknowledged + inFlight));
    }

    private void write(byte[] value) {
        BluetoothGatt gatt = GattHolder.get();
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(IMAGE);
        if (characteristic == null || !characteristic.setValue(value) || !gatt.writeCharacteristic(characteristic)) fail(ERROR_WRITE);
    }

    /** The update is given up: the link is closed, which the screen reads with the error. */
    private void fail(int code) {
        errorCode = code;
        if (GattHolder.get() != null) GattHolder.get().disconnect();
    }

    public void release() {
        image = null;
        device = null;
    }

    /** BluetoothGatt.refresh() is hidden: called through reflection, false when it is absent. */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            return (Boolean) gatt.getClass().getMethod("refresh").invoke(gatt);
        } catch (Exception e) {
            return false;
        }
    }
}
