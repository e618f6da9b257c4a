/*
 * Connects to the leaf if needed, requests a status summary and lets the update continue only when
 * the reported battery level is high enough. run registers batteryListener, queues the status
 * request, starts a connection when none exists, then waits. The listener ends the wait by
 * signalling done when the level is high enough. Otherwise it reports an error, detaches itself
 * and interrupts the waiting thread.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;
import android.os.OperationCanceledException;

import connection.LeafConnection;
import device.LeafConnectionListener;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.OtaService.ErrorCode;
import com.fenrolor.cacao.leaf.ota.OtaService.ProgressCode;
import com.fenrolor.leaf.model.DeviceSummary;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Battery check.
 */
public class BatteryCheckTask extends OtaTask<Void> {
  private static final Logger log = LoggerFactory.getLogger(BatteryCheckTask.class);
  private final String address;
  private final String password;
  /**
   * cleanup sets this to null, so the repeated cleanup calls from the listener and from run's
   * finally block detach it only once.
   */
  LeafConnectionListener batteryListener = new LeafConnectionListener() {
    @Override
    public void onDataSummary(DeviceSummary deviceSummary) {
      double  levelPercent = LeafService.batteryLevelPercent(deviceSummary.getBatteryLevel());
      // Strictly greater: a level of exactly 0.4, on the scale batteryLevelPercent returns, fails
      // the check.
      boolean safeForOta   = (levelPercent > 0.4);
      log.info(
          MessageFormat
              .format("level: {0} safeForOta: {1}, summary: {2}", levelPercent, safeForOta,
                  deviceSummary));
      if (safeForOta) {
        getCallbacks().reportProgress(ProgressCode.BATTERY_CHECK_FINISHED, null);
        signalDone();
      } else {
        getCallbacks().reportError(ErrorCode.ERROR_BATTERY_CHECK_UNSATISFIED, null);
        cleanup();
        // Low battery and failure also drop the connection; the disconnect branch in
        // onStateChanged does not, since the link is already gone.
        getCallbacks().getLeafManager().disconnect();
        interruptThread();
      }
    }

    @Override
    public void onStateChanged(boolean isConnected) {
      if (isConnected) {
        log.info("Connected to leaf.");
        getCallbacks().reportProgress(ProgressCode.BATTERY_CHECK_CONNECTED, null);
      } else {
        getCallbacks().reportError(ErrorCode.ERROR_BATTERY_CHECK, null);
        cleanup();
        interruptThread();
      }
    }

    @Override
    public void onFailure() {
      log.info("Failure");
      getCallbacks().reportError(ErrorCode.ERROR_BATTERY_CHECK, null);
      cleanup();
      getCallbacks().getLeafManager().disconnect();
      interruptThread();
    }
  };

  public BatteryCheckTask(Context context, OtaCallbacks callbacks, String address, String password) {
    super(context, callbacks);
    this.address = address;
    this.password = password;
  }

  @Override
  public void cleanup() {
    if (batteryListener != null) {
      getCallbacks().getLeafManager().removeListener(batteryListener);
      batteryListener = null;
    }
  }

  @Override
  public Void run() throws InterruptedException {
    getCallbacks().reportProgress(ProgressCode.BATTERY_CHECK_STARTED, null);
    LeafConnection manager = getCallbacks().getLeafManager();
    // The listener is attached before the status request is queued, so it is registered when the
    // summary arrives.
    manager.addListener(batteryListener).enqueueStatus();
    if (!manager.isConnected()) {
      // A false return means the connection attempt could not start; the error is reported, and
      // OperationCanceledException stops the chain in OtaService.
      if (!manager.connect(address, password)) {
        getCallbacks().reportError(ErrorCode.ERROR_BATTERY_CHECK, null);
        cleanup();
        throw new OperationCanceledException("Failed to initiate connection to LEAF");
      }
      log.debug("Successfully initiated connection.");
      getCallbacks().reportProgress(ProgressCode.BATTERY_CHECK_CONNECTING, null);
    }
    try {
      awaitDone(-1);
    }
    finally {
      // Runs whether the wait ends normally or by interruption, so the listener never outlives the
      // task.
      cleanup();
    }
    return null;
  }
}
