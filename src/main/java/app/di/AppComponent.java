/*
 * Declares nineteen parameterless getters, each returning a different type from app.sync. Callers
 * get their sync, download and upload helpers here instead of constructing them. Whether an
 * instance is new on each call or shared is left to the implementation.
 */
package app.di;

import app.sync.AppClientVersionSync;
import app.sync.CustomActivitySync;
import app.sync.FirebaseSyncUploader;
import app.sync.FirmwareDownloader;
import app.sync.LeafAlarmSyncer;
import app.sync.LeafGoalSync;
import app.sync.LeafSync;
import app.sync.LeafTimerSyncer;
import app.sync.LeafUserSettingsSync;
import app.sync.PeriodSync;
import app.sync.SyncBatchWriter;
import app.sync.TimelineMessageSyncer;
import app.sync.UserConfigSync;
import app.sync.UserCustomActivitySync;
import app.sync.UserDataSyncer;
import app.sync.UserSegmentSync;
import app.sync.UserStateSyncer;
import app.sync.UserSyncer;
import app.sync.UserTimelineSyncer;

public interface AppComponent {
    SyncBatchWriter getSyncBatchWriter();

    TimelineMessageSyncer getTimelineMessageSyncer();

    /**
     * Custom activities have two separate accessors with distinct types, so code that needs both
     * must fetch each one.
     */
    CustomActivitySync getCustomActivitySync();
    UserCustomActivitySync getUserCustomActivitySync();

    LeafAlarmSyncer getLeafAlarmSyncer();

    LeafUserSettingsSync getLeafUserSettingsSync();

    AppClientVersionSync getAppClientVersionSync();

    UserConfigSync getUserConfigSync();

    LeafTimerSyncer getLeafTimerSyncer();

    UserSegmentSync getUserSegmentSync();

    UserStateSyncer getUserStateSyncer();

    UserTimelineSyncer getUserTimelineSyncer();

    LeafGoalSync getLeafGoalSync();

    FirmwareDownloader getFirmwareDownloader();

    LeafSync getLeafSync();

    UserSyncer getUserSyncer();

    UserDataSyncer getUserDataSyncer();

    PeriodSync getPeriodSync();

    FirebaseSyncUploader getFirebaseSyncUploader();
}
