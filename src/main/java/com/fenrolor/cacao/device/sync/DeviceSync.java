package com.fenrolor.cacao.device.sync;

import app.firmware.LeafSyncCreator;

import com.fenrolor.cacao.data.model.AppNeedsUpdateException;
import com.fenrolor.cacao.device.BluetoothPoweredOffException;
import com.fenrolor.cacao.device.model.DeviceError;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.spring.SpringSyncer;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;
import com.fenrolor.cacao.spring.model.Spring;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import sync.SyncProcess;

/**
 * Syncs the devices that come in, one at a time for each kind, and reports every run as a stream
 * of tasks: started, each step it reaches, and how it finished. A failed run is tried again as
 * the retry handler decides before it is reported as failed.
 */
public class DeviceSync {

    /**
     * Decides from the errors of a run whether, and when, to run it again (retryWhen).
     */
    public interface RetryHandler extends Func1<Observable<? extends Throwable>, Observable<?>> {
    }

    private final LeafSyncCreator leafSyncs;
    private final SpringSyncer springSyncs;

    public DeviceSync(LeafSyncCreator leafSyncs, SpringSyncer springSyncs) {
        this.leafSyncs = leafSyncs;
        this.springSyncs = springSyncs;
    }

    public Observable<DeviceSyncTask> syncLeaves(Observable<Leaf> leaves, Func0<RetryHandler> retryPolicy) {
        return leaves.concatMap(leaf -> run(
                DeviceSyncTask.started(String.valueOf(leaf.getId()), leaf.getDeviceType()),
                () -> leafSyncs.create(leaf),
                retryPolicy));
    }

    public Observable<DeviceSyncTask> syncSprings(Observable<Spring> springs, Func0<RetryHandler> retryPolicy) {
        return springs.concatMap(spring -> run(
                DeviceSyncTask.started(spring.getObjectId(), DeviceType.SPRING),
                () -> springSyncs.create(spring),
                retryPolicy));
    }

    /**
     * Each attempt gets a new sync process, whose progress is listened to before the run starts.
     */
    private Observable<DeviceSyncTask> run(DeviceSyncTask task, Func0<SyncProcess> processes, Func0<RetryHandler> retryPolicy) {
        Observable<DeviceSyncTask> attempts = Observable.defer(() -> {
            SyncProcess process = processes.call();
            return process.asCompletable()
                    .<DeviceSyncTask>toObservable()
                    .concatWith(Observable.just(task.finished(DeviceSyncTask.SUCCESS)))
                    .publish(end -> Observable.merge(
                            process.asProgressObservable().map(task::atStep).takeUntil(end),
                            end));
        });
        return Observable.just(task)
                .concatWith(attempts
                        .retryWhen(retryPolicy.call())
                        .onErrorReturn(error -> task.finished(statusOf(error), firmwareOf(error))));
    }

    /** The firmware settings id an unsupported firmware is to be updated to, or -1. */
    static long firmwareOf(Throwable error) {
        return error instanceof NotSupportedFirmwareException
                ? ((NotSupportedFirmwareException) error).getNewestFwSettingsId() : -1L;
    }

    static int statusOf(Throwable error) {
        if (error instanceof AppNeedsUpdateException) {
            return DeviceSyncTask.APP_UPDATE_ADVISED;
        }
        if (error instanceof NotSupportedFirmwareException
                || error instanceof FirmwareNotAvailableException
                || error instanceof DeviceError.FirmwareUpdateRequired) {
            return DeviceSyncTask.FIRMWARE_UPDATE_NEEDED;
        }
        if (error instanceof BluetoothPoweredOffException) {
            return DeviceSyncTask.BLUETOOTH_OFF;
        }
        if (error instanceof DeviceError.CalibrationUnavailable) {
            return DeviceSyncTask.NOT_CALIBRATED;
        }
        return DeviceSyncTask.FAILURE;
    }
}
