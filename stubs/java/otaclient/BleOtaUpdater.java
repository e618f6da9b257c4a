// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): the BLE
// updater (see OtaUpdater); it keeps the GATT step GattCallback broadcasts (extra "gattStep") and
// tells the upload's end (upload step 20).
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
        gattStep = 0;
    }

    @Override
    public void processIntent(Intent intent) {
        gattStep = intent.getIntExtra("gattStep", gattStep);
        super.processIntent(intent);
        if (isUpdateFinished()) uploadStep = 20;
    }

    public int getGattStep() { return gattStep; }
    public int getUploadStep() { return uploadStep; }
}
