/*
 * Gives app code one entry point for a Spring device: assigning and unassigning it through a
 * command queue, reading battery, calibration and firmware state, and saving calibration changes.
 * Commands are written as maps under the queue node, and the matching reply is read from the
 * events node under the user id and the command's trace id. Firmware results and battery readings
 * are merged into one device notification for display. The Firebase database, SpringRepository and
 * FirmwareRepository come in through the constructor and hold all state; the service keeps none of
 * its own between calls.
 */
package com.fenrolor.cacao.spring.model;

import device.notification.DeviceNotification;

import com.fenrolor.cacao.DefaultValues;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.data.model.FirmwareKt;
import com.fenrolor.cacao.data.model.FirmwarePackage;
import com.fenrolor.cacao.data.model.FirmwareUpdateResult;
import com.fenrolor.cacao.data.model.Stability;
import com.fenrolor.cacao.data.repository.FirmwareRepository;
import com.fenrolor.cacao.device.BatteryStatus;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.fenrolor.cqrs.commands.Command;
import com.fenrolor.cqrs.commands.spring.AssignDeviceCommand;
import com.fenrolor.cqrs.commands.spring.UnassignDeviceCommand;
import com.fenrolor.cqrs.commands.subscriptions.Platform;
import com.fenrolor.cqrs.commands.subscriptions.PurchaseGeneralizedSubscriptionCommand;
import com.fenrolor.cqrs.events.CommandEvent;
import com.fenrolor.cqrs.events.CommandExceptionEvent;
import com.fenrolor.cqrs.events.spring.DeviceAssignedEvent;
import com.fenrolor.cqrs.events.spring.DeviceUnassignedEvent;
import com.google.firebase.database.FirebaseDatabase;

import app.firebase.storage.DataFactory;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;

import rx.Completable;
import rx.Observable;
import rx.Single;

public class SpringService {

  private static final String DATA = "v0/data";
  private static final String EVENTS = DATA + "/events";
  private static final String QUEUE = DATA + "/queue";

  private final FirebaseDatabase database;

  private final SpringRepository springRepository;
  private final FirmwareRepository firmwareRepository;

  public SpringService(FirebaseDatabase database, SpringRepository springRepository,
      FirmwareRepository firmwareRepository) {
    this.database = database;
    this.springRepository = springRepository;
    this.firmwareRepository = firmwareRepository;
  }

  /**
   * Throws when the reply is an exception event; inside an Rx map this becomes onError, so the
   * waiting Completable fails with the event's simple class name as its message.
   */
  private CommandEvent breakIfError(CommandEvent commandEvent) {
    if (commandEvent instanceof CommandExceptionEvent) {
      throw new RuntimeException(commandEvent.getClass().getSimpleName());
    } else {
      return commandEvent;
    }
  }

  /**
   * Each change to the node emits a fresh snapshot, and switchMap drops whatever is left of the
   * previous list, so every event now stored under the trace id is emitted again on each change.
   */
  private Observable<CommandEvent> events(String userId, String traceId) {
    return RxFirebase.observeValue(database.getReference(EVENTS).child(userId).child(traceId))
        .map(dataSnapshot -> DataFactory.readAll(dataSnapshot, CommandEvent.class))
        .switchMap(list -> Observable.from(list).map(Data::value));
  }

  /**
   * Valid only when a calibration exists and both its full and empty points are set; a
   * half-finished calibration counts as invalid.
   */
  private boolean isCalibrationValid(Optional<Spring.Calibration> value) {
    return value.isPresent() && value.get().full() != null && value.get().empty() != null;
  }

  // 0: up to date, 1: update available, 2: forced update, 3: update available but battery too low
  private int otaStatus(FirmwareUpdateResult firmwareUpdateResult, double currentVoltage) {
    // Example: an OptionalUpdate with 0.3 gives 3 and with 0.5 gives 1; any other result type,
    // such as AppNeedsUpdate, gives 0.
    if (firmwareUpdateResult instanceof FirmwareUpdateResult.UpToDate) {
      return 0;
    } else if (firmwareUpdateResult instanceof FirmwareUpdateResult.OptionalUpdate) {
      if (currentVoltage < 0.4) {
        return 3;
      }
      return 1;
    } else if (firmwareUpdateResult instanceof FirmwareUpdateResult.ForcedUpdate) {
      return 2;
    }
    return 0;
  }

  private void pushCommandToQueue(Command command) {
    database.getReference(QUEUE)
        .push()
        .setValue(JsonMapper.convertToMap(command));
  }

  /**
   * The command is written to the queue right away, before anyone subscribes; the returned
   * Completable completes on the first reply of the given class, fails on an exception event or if
   * the events stream ends without a match, and fails with a timeout after 10 seconds.
   */
  private <T extends CommandEvent> Completable sendCommand(String userId, Command command,
      Class<T> commandEventClass) {
    pushCommandToQueue(command);
    return events(userId, command.getTraceId())
        .map(commandEvent -> breakIfError(commandEvent))
        .ofType(commandEventClass)
        .first()
        .toCompletable()
        .timeout(10, TimeUnit.SECONDS);
  }

  public Completable assign(String userId, String springId) {
    return sendCommand(userId, AssignDeviceCommand.builder(userId, springId).build(),
        DeviceAssignedEvent.class);
  }

  /**
   * Passes 10 to the repository, collects the voltage of each status in order, and hands the whole
   * list plus its last voltage to the coin-cell formula; an empty list yields defaultValue
   * instead.
   */
  public Observable<Double> batteryPercentage(String springId, Double defaultValue) {
    return springRepository.batteryStatus(springId, 10)
        .map(batteryStatusList -> StreamSupport.stream(batteryStatusList)
            .map(BatteryStatus::getVoltage)
            .collect(java8.util.stream.Collectors.toList()))
        .map(voltages -> voltages.isEmpty() ? defaultValue
            : LeafService.batteryPercent(
                voltages,
                voltages.get(voltages.size() - 1),
                LeafService.BatteryType.COIN));
  }

  /**
   * Emits an empty Optional when no package's build matches the build stored on the device.
   */
  public Observable<Optional<FirmwarePackage>> currentFirmware(Spring spring) {
    return firmwareRepository
        .getFirmwarePackages(spring.getDeviceType(), spring.getHardwareRevision())
        .map(firmwarePackages -> StreamSupport.stream(firmwarePackages)
            .filter(fp -> fp.getVersion().getBuild() == spring.getFirmwarePackageBuild())
            .findFirst());
  }

  public Observable<FirmwareUpdateResult> firmwareUpdateResult(Spring spring) {
    // These three inputs are read once, when this method is called, so a later change to
    // RemoteConfig does not reach this stream; only new package lists trigger a new result.
    final Integer firmwarePackageBuild = spring.value().firmwarePackageBuild();
    final Stability firmwareStability = RemoteConfig.getInstance().getFirmwareStability();
    final List defaultValues = Arrays.asList(DefaultValues.SUPPORTED_API_VERSIONS);

    return firmwareRepository
        .getFirmwarePackages(DeviceType.SPRING, spring.value().hardwareRevision())
        .map(firmwarePackages -> FirmwareKt.getFirmwareUpdateResult(
            firmwarePackageBuild,
            firmwareStability,
            defaultValues,
            firmwarePackages));
  }

  /**
   * Takes only the first emission of the device, so later edits are not seen; a null calibration
   * becomes an empty Optional.
   */
  public Single<Optional<Spring.Calibration>> getCalibration(String springId) {
    return springRepository.spring(springId)
        .first()
        .map(identity -> identity.value())
        .map(spring -> Optional.ofNullable(spring.calibration()))
        .toSingle();
  }

  public Observable<DeviceNotification<Spring, FirmwarePackage>> getSpringNotification(
      Spring spring) {

    // The default of 1 is used when the repository returns no battery statuses.
    Observable<Double> batteryPercentageObs = batteryPercentage(spring.ref()
        .id(), 1D);

    Observable<FirmwareUpdateResult> firmwareUpdateResultObs = firmwareUpdateResult(spring);

    // combineLatest emits nothing until both sources have emitted, then emits again whenever
    // either one changes.
    return Observable.combineLatest(
        batteryPercentageObs,
        firmwareUpdateResultObs,
        (batteryVoltage, updateResult) -> {
          // Stays null for UpToDate and AppNeedsUpdate, which carry no package to install.
          FirmwarePackage firmwarePackage = null;
          if (updateResult instanceof FirmwareUpdateResult.OptionalUpdate) {
            firmwarePackage =
                ((FirmwareUpdateResult.OptionalUpdate) updateResult).getFirmwarePackage();
          } else if (updateResult instanceof FirmwareUpdateResult.ForcedUpdate) {
            firmwarePackage =
                ((FirmwareUpdateResult.ForcedUpdate) updateResult).getFirmwarePackage();
          }

          return (DeviceNotification<Spring, FirmwarePackage>) DeviceNotification
              .<Spring, FirmwarePackage>builder()
              .setDevice(spring)
              .setUnsynced(false)
              .setAppUpdateRequired(updateResult instanceof FirmwareUpdateResult.AppNeedsUpdate)
              .setOta(otaStatus(updateResult, batteryVoltage))
              .setOtaFirmware(firmwarePackage)
              .setBatteryPercentage(batteryVoltage)
              .build();
        });
  }

  public Single<Boolean> hasValidCalibration(String springId) {
    return getCalibration(springId).map(optional -> isCalibrationValid(optional));
  }

  public Observable<FirmwarePackage> latestSupportedFirmware(Spring spring,
      Stability firmwareVisibility) {

    return firmwareRepository
        .getFirmwarePackages(spring.getDeviceType(), spring.getHardwareRevision())
        .map(firmwarePackageList -> FirmwareKt.latestSupportedFirmware(
            Arrays.asList(DefaultValues.SUPPORTED_API_VERSIONS), firmwareVisibility, firmwarePackageList));
  }

  public void purchase(String userId, String springId) {
  }

  /**
   * sendCommand writes the command to the queue at once; the Completable it returns is not
   * subscribed here, so no reply is awaited and no timeout applies.
   */
  public void purchase(String userId, String springId, String programId) {
    PurchaseGeneralizedSubscriptionCommand command =
        PurchaseGeneralizedSubscriptionCommand.builder(userId, springId, Platform.ANDROID,
            "fenrolorContent")
            .programId(programId)
            .build();
    sendCommand(userId, command, CommandEvent.class);
  }

  public void save(Spring spring, String userId, Spring.Calibration calibration,
      int deviceDayOfYear, DateTime time) {

    springRepository.save(spring.getObjectId(), userId, calibration, deviceDayOfYear, time);
  }

  public Completable saveCalibration(String springId, boolean isEmptyCalibration,
      int calibrationValue) {
    // first() limits this to one read-modify-write of the current device record.
    return springRepository.spring(springId)
        .first()
        .map(springIdentity -> {
          Spring.Calibration existingCalibration = springIdentity.value().calibration();

          // Starting from the existing calibration keeps the other end point: with full at 900 and
          // empty unset, saving an empty value of 120 leaves full at 900 and empty at 120, which
          // then passes isCalibrationValid.
          Spring.Calibration.Builder builder = existingCalibration != null
              ? existingCalibration.toBuilder()
              : Spring.Calibration.builder();

          if (isEmptyCalibration) {
            builder.empty(calibrationValue);
          } else {
            builder.full(calibrationValue);
          }

          builder.time(DateTime.now());

          // Keeps the same reference so the update targets the existing record, and changes only
          // its calibration.
          return Spring.from(springIdentity.ref(),
              springIdentity.value().toBuilder().calibration(builder.build()).build());
        })
        .doOnNext(updatedSpring -> springRepository.updateSpring(updatedSpring))
        .toCompletable();
  }

  public Observable<Spring> springDevice(String springId) {
    return springRepository.spring(springId);
  }

  public Completable unassign(String userId, String springId) {
    return sendCommand(userId, UnassignDeviceCommand.builder(userId, springId).build(),
        DeviceUnassignedEvent.class);
  }
}
