package com.fenrolor.epm.model;

import com.google.gson.TypeAdapterFactory;

import event.EpmEvent;

public class EventAdapters {
    public static TypeAdapterFactory createEventTypeAdapterFactory() {
        // Each class below is paired with one label. No label or class repeats, and that
        // one-to-one pairing should be kept when adding entries.
        return ad.a_2.e(EpmEvent.class, "typeName")
                .g(MetadataEventValue.class)
                .f(DataEventValue.class, "unknown")

                .f(IdleSampleValue.class, "idle")
                .f(AutoValue_MovementOutOfWalkingEvent.class, "movement-out-of-walking")
                .f(MovementStepCountEvent.class, "movement-walking")
                .f(MovementCountEvent.class, "movement-sleep1")
                .f(MovementSummaryEvent.class, "movement-sleep2")

                .f(StatusCodeEvent.class, "reset-reason")
                .f(DateEventValue.class, "date-changed")
                .f(VibrationEventValue.class, "vibrate-request")
                .f(StepCountEvent.class, "pre-walk")
                .f(PasswordChangedEvent.class, "password-changed")
                .f(AdvertisingSettingsEvent.class, "advertising-parameters-changed")

                .f(DetectionPeriodEvent.class, "passive-detection-period-changed")
                .f(ActivityThresholdEvent.class, "passive-detection-settings-changed")
                .f(DetectionTimeoutEvent.class, "passive-mode-timeout-changed")

                .f(AutoValue_LeafPositionEvent.class, "leaf-position")
                .f(LoadCellEventValue.class, "water-weight")
                .f(LoadCellEvent.class, "calibration-measurement")
                .f(LoadCellIndexEvent.class, "calibration-saved")
                .f(VoltageEvent.class, "battery-reading")
                .f(ZAxisStatsEvent.class, "gesture_recognition")
                .f(BooleanDataEventValue.class, "flat-surface")

                .f(StatsSampleValue.class, "heart-rate")
                .f(ActivityStatsValue.class, "heart-rate-resting")
                .f(AverageEventValue.class, "cardiac-coherence")
                .f(AverageValueEvent.class, "respiratory-rate")
                .f(HeartRateSampleValue.class, "heart-rate-frequent")

                // Movement
                .f(AutoValue_MovementRunningEvent.class, "movement-running")
                .f(AutoValue_MovementOtherEvent.class, "movement-other")
                .f(AutoValue_MovementAwakeEvent.class, "movement-awake")

                .f(SysOffEvent2.class, "system-off")
                .f(WasWornEventValue.class, "worn-not-worn")
                .f(ChargingStationEventValue.class, "charging-station")
        ;
    }
}
