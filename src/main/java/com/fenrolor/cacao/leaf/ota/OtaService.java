/*
 * Runs a leaf firmware update as a chain of OtaTask steps on top of the Nordic DFU service base
 * class, reporting every step as a notification plus a local broadcast. onHandleIntent reads the
 * firmware URL, checksum, device address and password from the content provider. It then runs the
 * download, checksum, scan, battery, version, data-save, OTA-mode, DFU and configure tasks in
 * order, entering at the stage a recovery error code names. Tasks report back through
 * reportProgress and reportError, which share showNotification. Static running and lastExtras
 * expose liveness and the last report to other components.
 */
package com.fenrolor.cacao.leaf.ota;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import connection.LeafConnection;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.ui.OtaActivity;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.push.FirebasePushService;

import app.di.AppComponent2;

import app.util.BinaryUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import no.nordicsemi.android.dfu.DfuBaseService;

import logging.Logger2;

import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;

public class OtaService extends DfuBaseService implements OtaCallbacks {
  public static final  String KEY_RECOVER_FROM                  = "ota_service.key_recover_from";
  private static final Logger log                              = LoggerFactory.getLogger(LeafConnection.class);
  private static final String LEAF_ID                           = "ota_service.leaf_id";
  private static final String FW_SETTINGS_ID                    = "ota_service.fw_settings_id";
  /**
   * running is true from onCreate to onDestroy; lastExtras holds the extras of the latest report
   * and is cleared on destroy; both are volatile so the static accessors can read them from other
   * threads.
   */
  private static volatile boolean running                       = false;
  private static volatile Bundle  lastExtras                    = null;
  private              LeafConnection leafBinder;
  private OtaTask<?> currentTask;
  private long       leafId;
  /**
   * -1 until a request supplies an id, reset to -1 on destroy, and sent with every report.
   */
  private long       fwSettingsId                               = -1;

  /**
   * Uses the same id, 89123, that showNotification posts under.
   */
  public static void cancelNotification(Context context) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(89123);
  }

  /**
   * Counts each progress code as one step and the DFU transfer as 99 more, giving a denominator of
   * 41 - 1 + 99 = 139 with the 41 current codes. Example: DFU_PROGRESS_CHANGED (ordinal 32) at 50
   * gives 100 * (33 + 50) / 139 = 59, and PREPARE_STARTING (ordinal 1) gives 100 * 2 / 139 = 1.
   */
  public static int computeProgress(ProgressCode progressCode, int dfuProgress) {
    if (progressCode == null) {
      return -1;
    }
    // Transfer progress counts only from DFU_PROGRESS_CHANGED on and only within 0..99; 100 or a
    // negative value becomes 0, so DFU_PROGRESS_CHANGED at 100 shows 100 * 33 / 139 = 23.
    if (progressCode.ordinal() >= ProgressCode.DFU_PROGRESS_CHANGED.ordinal() && dfuProgress >= 0 &&
        dfuProgress < 100) {
      if (progressCode.ordinal() > ProgressCode.DFU_PROGRESS_CHANGED.ordinal()) {
        // Later codes count the transfer as done; showNotification passes 0 by default, which is
        // in range, so CONFIGURE_COMPLETED (ordinal 39) yields 100 * 139 / 139 = 100.
        dfuProgress = 99;
      }
    } else {
      dfuProgress = 0;
    }
    int totalNumber = ProgressCode.values().length - 1 + 99;
    return 100 * (progressCode.ordinal() + 1 + dfuProgress) / totalNumber;
  }

  public static Bundle getLastExtras() {
    return lastExtras;
  }

  public static boolean isRunning() {
    return running;
  }

  /**
   * commit() writes synchronously, so the packet-receipt settings (enabled, number of packets 10)
   * are stored before the chain starts.
   */
  private void configurePacketReceipt() {
    PreferenceManager.getDefaultSharedPreferences(this)
        .edit()
        .putBoolean("settings_packet_receipt_notification_enabled", true)
        .putString("settings_number_of_packets", String.valueOf(10))
        .commit();
  }

  @Override
  public LeafConnection getLeafManager() {
    return leafBinder;
  }

  /**
   * Calls the base class's onHandleIntent through super, so the DFU library handles this intent
   * instead of re-entering this class's task chain; bonding is not kept and the library's own
   * notification is disabled.
   */
  @Override
  public void connect(String address, String filePath) {
    Intent dfuIntent = new Intent();

    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", "Leaf");
    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", address);
    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/octet-stream");
    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", 4);
    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", filePath);
    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", false);
    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DISABLE_NOTIFICATION", true);

    super.onHandleIntent(dfuIntent);
  }

  @Override
  public void reportProgress(ProgressCode code, Integer progress) {
    // Carries the code plus the current fwSettingsId and leafId; the DFU percentage is added only
    // when given.
    Intent intent = new Intent("com.fenrolor.cacao.leaf.ota.BROADCAST_OTA");

    intent.putExtra("com.fenrolor.cacao.leaf.ota.EXTRA_PROGRESS_CODE", code);
    intent.putExtra(FW_SETTINGS_ID, fwSettingsId);
    intent.putExtra(LEAF_ID, leafId);

    if (progress != null) {
      intent.putExtra("com.fenrolor.cacao.leaf.ota.EXTRA_DFU_PROGRESS", progress);
    }

    showNotification(intent);
  }

  @Override
  public void reportError(ErrorCode code, String msg) {
    Intent intent = new Intent("com.fenrolor.cacao.leaf.ota.BROADCAST_OTA");

    intent.putExtra("com.fenrolor.cacao.leaf.ota.EXTRA_ERROR_CODE", code);
    intent.putExtra(FW_SETTINGS_ID, fwSettingsId);
    intent.putExtra(LEAF_ID, leafId);

    if (msg != null) {
      intent.putExtra("com.fenrolor.cacao.leaf.ota.EXTRA_ERROR_MSG", msg);
    }

    showNotification(intent);
  }

  <T> T runTask(OtaTask<T> task) throws InterruptedException {
    // Remembering the task lets onDestroy call cleanup on the one started last.
    currentTask = task;
    return task.run();
  }

  @Override
  protected Class<? extends Activity> getNotificationTarget() {
    return OtaActivity.class;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    running = true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    running = false;
    lastExtras = null;
    fwSettingsId = -1;
    if (currentTask != null) {
      currentTask.cleanup();
      currentTask = null;
    }
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    configurePacketReceipt();

    reportProgress(ProgressCode.INITIATED_OTA_UPDATE, null);
    CacaoApplication.CacaoApplicationHolder companion = CacaoApplication.CacaoApplicationHolder;
    AppComponent2 component = companion.getComponent();
    LeafRepository  leafRepository        = component.leafRepository();
    LeafService     leafService =
        component.leafService();

    reportProgress(ProgressCode.PREPARE_STARTING, null);
    app.leaf.connect.LeafConnection leafConnection = companion.getComponent().leafConnection();
    leafBinder = app.leaf.connect.LeafConnection.currentBinder();
    // Without a binder, the request ends here after an ERROR_PREPARE report and a request to bind
    // again; nothing in this method retries it.
    if (leafBinder == null) {
      reportError(ErrorCode.ERROR_PREPARE, null);
      leafConnection.connect();
      Logger2.warning("Leaf binder is null! Rebinding to service...");
      return;
    }
    // Both ids default to -1 when absent; the queries below read the first row of each result.
    leafId = intent.getLongExtra(LEAF_ID, -1);
    fwSettingsId = intent.getLongExtra(FW_SETTINGS_ID, -1);

    Cursor      cursor                 = new QueryBuilder()
        .columns("fw_download_url")
        .columns("fw_checksum")
        .where(Condition.equal("_id", fwSettingsId))
        .query(getContentResolver(), CacaoContract.LeafFwSettingsContract.CONTENT_URI);
    cursor.moveToFirst();
    String      downloadUrl            = cursor
        .getString(cursor.getColumnIndex("fw_download_url"));
    String      checkSum               = cursor
        .getString(cursor.getColumnIndex("fw_checksum"));
    cursor.close();
    cursor = new QueryBuilder()
        .columns("bt_device_address")
        .columns("password")
        .where(Condition.equal("_id", leafId))
        .query(getContentResolver(), CacaoContract.LeafContract.CONTENT_URI);

    cursor.moveToFirst();
    String      macAddress             = cursor.getString(cursor.getColumnIndex("bt_device_address"));
    String      password               = cursor.getString(cursor.getColumnIndex("password"));
    cursor.close();
    DeviceUtils.unpairDeviceByAddress(this, macAddress);
    String scannedMacAddress   = BinaryUtils.insertColons(macAddress);
    String filePath = DownloadCache.downloadPath(this, downloadUrl);
    reportProgress(ProgressCode.PREPARE_COMPLETED, null);

    // The recovery code names the step that failed earlier; when absent it defaults to
    // ERROR_DOWNLOAD, which runs the chain from the download.
    ErrorCode errorCode = (ErrorCode) intent.getSerializableExtra(KEY_RECOVER_FROM);

    if (errorCode == null) {
      errorCode = ErrorCode.ERROR_DOWNLOAD;
    }
    try {
      // each recovery point falls through to all later stages
      switch (errorCode) {
        case ERROR_PREPARE:
        case ERROR_DOWNLOAD:
        case ERROR_CHECKSUM: {
          runTask(new FirmwareDownloadTask(this, this, downloadUrl, filePath));
          runTask(new ChecksumTask(this, this, checkSum, filePath));
        }
        case ERROR_ADDR_SCAN:
        case ERROR_BATTERY_CHECK:
        case ERROR_BATTERY_CHECK_UNSATISFIED:
        case ERROR_FW_VERSION_CHECK:
        case ERROR_SAVE_DATA: {
          // The scan is skipped when the binder is already connected; FwVersionCheckTask's boolean
          // result decides whether SaveDataTask runs.
          if (!leafBinder.isConnected()) {
            runTask(new AddressScanTask(this, this, scannedMacAddress, false));
          }
          runTask(new BatteryCheckTask(this, this, scannedMacAddress, password));
          if (runTask(new FwVersionCheckTask(this, this, scannedMacAddress, password))) {
            runTask(
                new SaveDataTask(this, this, leafService, scannedMacAddress, password, leafRepository, leafId));
          }
        }
        case ERROR_OTA_MODE:
        case ERROR_ALTERNATIVE_ADDR_SCAN:
        case ERROR_DFU: {
          runTask(new OtaModeTask(this, this, scannedMacAddress, password));
          // This second scan returns the address that DfuUpdateTask then uses, rather than
          // scannedMacAddress.
          String dfuMacAddress = runTask(new AddressScanTask(this, this, scannedMacAddress, true));
          runTask(new DfuUpdateTask(this, this, dfuMacAddress, filePath));
          break;
        }
        // ERROR_CONFIGURE goes straight to ConfigureTask, as every case above eventually does;
        // default returns without configuring and is reached only by codes not named here.
        case ERROR_CONFIGURE:
          break;
        default:
          return;
      }
      runTask(new ConfigureTask(getApplicationContext(), this, scannedMacAddress, password, leafRepository, leafService, leafId));
    } catch (InterruptedException | OperationCanceledException e) {
      log.info("Interrupted firmware update sequence", e);
    }
  }

  /**
   * Every report passes through here: it stores the extras as lastExtras, posts or replaces
   * notification 89123 whose tap opens OtaActivity with those extras, and finally broadcasts the
   * same intent locally.
   */
  private void showNotification(Intent intent) {
    Bundle extras = intent.getExtras();
    lastExtras = extras;
    Intent activityIntent = new Intent(this, OtaActivity.class);
    activityIntent.putExtras(lastExtras);
    // Request code 1 with FLAG_UPDATE_CURRENT keeps one PendingIntent, whose extras are replaced
    // by the latest report.
    PendingIntent pendingIntent = TaskStackBuilder.create(this)
        .addParentStack(OtaActivity.class)
        .addNextIntent(activityIntent)
        .getPendingIntent(1, DeviceUtils.alwaysSupported()
            ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName())
        .setSmallIcon(android.R.drawable.stat_sys_upload)
        .setOnlyAlertOnce(true)
        .setContentTitle(getString(R.string.notification_firmware_update_title))
        .setContentIntent(pendingIntent);

    ProgressCode progressCode = (ProgressCode) intent.getSerializableExtra("com.fenrolor.cacao.leaf.ota.EXTRA_PROGRESS_CODE");
    if (progressCode != null) {
      // CONFIGURE_COMPLETED is the only progress code that makes the notification a dismissible
      // completion notice; the others show a bar from computeProgress.
      if (ProgressCode.CONFIGURE_COMPLETED.equals(progressCode)) {
        builder.setAutoCancel(true);
        builder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
        builder.setContentText(getString(R.string.notification_firmware_update_completed));
      } else {
        builder.setContentText(getString(R.string.notification_firmware_update_txt));
        builder.setProgress(
            100, computeProgress(
                (ProgressCode) extras.getSerializable("com.fenrolor.cacao.leaf.ota.EXTRA_PROGRESS_CODE"),
                extras.getInt("com.fenrolor.cacao.leaf.ota.EXTRA_DFU_PROGRESS", 0)), false);
      }
    }

    // Error intents carry no progress code, so this branch alone sets their text and icon and
    // makes them dismissible.
    ErrorCode errorCode = (ErrorCode) intent.getSerializableExtra("com.fenrolor.cacao.leaf.ota.EXTRA_ERROR_CODE");
    if (errorCode != null) {
      builder.setContentText(getString(R.string.notification_firmware_update_failed_txt));
      builder.setAutoCancel(true);
      builder.setSmallIcon(android.R.drawable.stat_notify_error);
    }

    NotificationManager mNotificationManager =
        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    FirebasePushService.createChannel(mNotificationManager, getString(R.string.channel_firmware_update_name));
    mNotificationManager.notify(89123, builder.build());

    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
  }

  /**
   * Each value also serves as a recovery point passed in KEY_RECOVER_FROM, choosing where
   * onHandleIntent re-enters the chain.
   */
  public static enum ErrorCode {
    ERROR_PREPARE,
    ERROR_DOWNLOAD,
    ERROR_CHECKSUM,
    ERROR_ADDR_SCAN,
    ERROR_BATTERY_CHECK,
    ERROR_BATTERY_CHECK_UNSATISFIED,
    ERROR_FW_VERSION_CHECK,
    ERROR_SAVE_DATA,
    ERROR_OTA_MODE,
    ERROR_ALTERNATIVE_ADDR_SCAN,
    ERROR_DFU,
    ERROR_CONFIGURE
  }

  /**
   * Declaration order matters: computeProgress derives percentages from ordinals and compares them
   * against DFU_PROGRESS_CHANGED, so inserting a constant shifts every reported value.
   */
  public static enum ProgressCode {
    INITIATED_OTA_UPDATE,
    PREPARE_STARTING,
    PREPARE_COMPLETED,
    DOWNLOAD_STARTING,
    DOWNLOAD_COMPLETED,
    CHECKSUM_STARTING,
    CHECKSUM_PASSED,
    ADDR_SCAN_INITIATED,
    ADDR_SCAN_LEAF_FOUND,
    BATTERY_CHECK_STARTED,
    BATTERY_CHECK_CONNECTING,
    BATTERY_CHECK_CONNECTED,
    BATTERY_CHECK_FINISHED,
    FW_VERSION_CHECK_STARTED,
    FW_VERSION_CHECK_CONNECTING,
    FW_VERSION_CHECK_CONNECTED,
    FW_VERSION_CHECK_READY,
    FW_VERSION_CHECK_FINISHED,
    SAVE_DATA_PREPARING_COMMANDS,
    SAVE_DATA_CONNECTING,
    SAVE_DATA_CONNECTED,
    SAVE_DATA_COMPLETED,
    OTA_MODE_CONNECTED,
    OTA_MODE_INITIATED,
    OTA_MODE_ACTIVATED,
    OTA_MODE_DISCONNECTED,
    ALTERNATIVE_ADDR_SCAN_INITIATED,
    ALTERNATIVE_ADDR_SCAN_LEAF_FOUND,
    DFU_CONNECTING,
    DFU_PROCESS_STARTING,
    DFU_STARTING_BOOTLOADER,
    DFU_VALIDATING_FIRMWARE,
    DFU_PROGRESS_CHANGED,
    DFU_DISCONNECTING,
    DFU_COMPLETED,
    DFU_ABORTED,
    CONFIGURE_PREPARING_COMMANDS,
    CONFIGURE_CONNECTING,
    CONFIGURE_CONNECTED,
    CONFIGURE_COMPLETED,
    CONFIGURE_DISCONNECTED
  }
}
