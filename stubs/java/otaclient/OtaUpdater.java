// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): the
// updater keeps the device, pins, image and chunk size the screen hands it and follows the steps
// broadcast to it ("BluetoothGattUpdate", extra "step"); an upload reports its progress per chunk
// ("ProgressUpdate", extra "ExtraProgressUpdateValue"). Writing the image to the watch is the device's side.
package otaclient;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class OtaUpdater {
    public static final int ERROR_NO_IMAGE = 1;
    protected final Context context;
    protected BluetoothDevice device;
    protected int memoryType, dataInPin, dataOutPin, chipSelectPin, clockPin;
    protected String fileName;
    protected byte[] image;
    protected int chunkSize = 20, updateType, currentStep, errorCode = -1;
    protected boolean finished, refreshNeeded, rxServiceAvailable;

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
    public boolean isRxServiceAvailable() { return rxServiceAvailable; }
    public boolean isUpdateFinished() { return finished; }
    public boolean isRefreshNeeded() { return refreshNeeded; }
    public boolean hasError() { return errorCode >= 0; }
    public int getErrorCode() { return errorCode; }
    public int getCurrentStep() { return currentStep; }

    /** Step 1 uploads the image in chunks of chunkSize, reporting the percentage sent after each. */
    public void processIntent(Intent intent) {
        int step = intent.getIntExtra("step", -1);
        if (step < 0) return;
        currentStep = step;
        if (step != 1) return;
        if (image == null || image.length == 0) {
            errorCode = ERROR_NO_IMAGE;
            return;
        }
        for (int sent = 0; sent < image.length; ) {
            sent = Math.min(image.length, sent + Math.max(1, chunkSize));
            Intent progress = new Intent("ProgressUpdate");
            progress.putExtra("ExtraProgressUpdateValue", (int) (100L * sent / image.length));
            LocalBroadcastManager.getInstance(context).sendBroadcast(progress);
        }
        finished = true;
        refreshNeeded = true;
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
