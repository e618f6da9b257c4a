/*
 * Builds the Gson factory that lets EpmEvent values be written and read polymorphically. Each
 * registered concrete class is tied to a string label stored under the JSON key typeName, so a
 * reader can choose the right class from that field. Other code registers this factory on a Gson
 * builder; it then handles every field or value declared as EpmEvent.
 */
package com.fenrolor.epm.model;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import events.EpmEvent;

public class EventAdapters {
    /**
     * A new factory is built on each call, so each Gson configured with it gets its own
     * registrations.
     */
    public static TypeAdapterFactory typeAdapterFactory() {
        // On write, RuntimeTypeAdapterFactory looks up the exact runtime class, so an EpmEvent
        // class absent from this list fails to serialize; on read, a typeName value that matches
        // no label fails to parse. Each class and each label may appear only once, or registration
        // throws. MetadataEventValue has no explicit label and is registered under its simple
        // class name.
        return RuntimeTypeAdapterFactory.of(EpmEvent.class, "typeName")
                .registerSubtype(MetadataEventValue.class)
                .registerSubtype(DataEventValue.class, "unknown")

                .registerSubtype(IdleSampleValue.class, "idle")
                .registerSubtype(AutoValue_MovementOutOfWalkingEvent.class, "movement-out-of-walking")
                .registerSubtype(MovementStepCountEvent.class, "movement-walking")
                .registerSubtype(MovementCountEvent.class, "movement-sleep1")
                .registerSubtype(MovementSummaryEvent.class, "movement-sleep2")

                .registerSubtype(StatusCodeEvent.class, "reset-reason")
                .registerSubtype(DateEventValue.class, "date-changed")
                .registerSubtype(VibrationEventValue.class, "vibrate-request")
                .registerSubtype(StepCountEvent.class, "pre-walk")
                .registerSubtype(PasswordChangedEvent.class, "password-changed")
                .registerSubtype(AdvertisingSettingsEvent.class, "advertising-parameters-changed")

                .registerSubtype(DetectionPeriodEvent.class, "passive-detection-period-changed")
                .registerSubtype(ActivityThresholdEvent.class, "passive-detection-settings-changed")
                .registerSubtype(DetectionTimeoutEvent.class, "passive-mode-timeout-changed")

                .registerSubtype(AutoValue_LeafPositionEvent.class, "leaf-position")
                .registerSubtype(LoadCellEventValue.class, "water-weight")
                .registerSubtype(LoadCellEvent.class, "calibration-measurement")
                .registerSubtype(LoadCellIndexEvent.class, "calibration-saved")
                .registerSubtype(VoltageEvent.class, "battery-reading")
                .registerSubtype(ZAxisStatsEvent.class, "gesture_recognition")
                .registerSubtype(BooleanDataEventValue.class, "flat-surface")

                .registerSubtype(StatsSampleValue.class, "heart-rate")
                .registerSubtype(ActivityStatsValue.class, "heart-rate-resting")
                .registerSubtype(AverageEventValue.class, "cardiac-coherence")
                .registerSubtype(AverageValueEvent.class, "respiratory-rate")
                .registerSubtype(HeartRateSampleValue.class, "heart-rate-frequent")

                // Movement
                .registerSubtype(AutoValue_MovementRunningEvent.class, "movement-running")
                .registerSubtype(AutoValue_MovementOtherEvent.class, "movement-other")
                .registerSubtype(AutoValue_MovementAwakeEvent.class, "movement-awake")

                .registerSubtype(SysOffEvent2.class, "system-off")
                .registerSubtype(WasWornEventValue.class, "worn-not-worn")
                .registerSubtype(ChargingStationEventValue.class, "charging-station")
        ;
    }
}
