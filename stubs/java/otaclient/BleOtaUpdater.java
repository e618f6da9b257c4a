// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): the BLE
// updater; start() marks the GATT step reached once the screen has connected (see OtaUpdater).
package otaclient;

import android.content.Context;
import android.content.Intent;

public class BleOtaUpdater extends OtaUpdater {
    private int gattStep, uploadStep;

    public BleOtaUpdater(Context context) {
        super(context);
    }

    public void start() {
        currentStep = 0;
        gattStep = GattHolder.get() != null ? 1 : 0;
    }

    @Override
    public void processIntent(Intent intent) {
        gattStep = intent.getIntExtra("gattStep", gattStep);
        rxServiceAvailable = intent.getBooleanExtra("rxServiceAvailable", rxServiceAvailable);
        super.processIntent(intent);
        if (isUpdateFinished()) uploadStep = 20;
    }

    public int getGattStep() { return gattStep; }
    public int getUploadStep() { return uploadStep; }
}
