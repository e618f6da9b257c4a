/*
 * Supplies Gson with hand-built adapters for the app's model types. create tests the requested raw
 * type against a fixed sequence of classes and returns the first matching class's own adapter,
 * built against the Gson that asked. Matching uses isAssignableFrom, so subclasses of a listed
 * class also get that class's adapter, and the first matching branch wins over any later one. A
 * type outside the sequence yields null, which tells Gson to ask its other factories. JsonMapper
 * registers this factory through TypeAdapterFactoryBase.createDefaultFactory, so every Gson it
 * configures resolves these types here.
 */
package app.gson.model;

import app.activity.params.StressFactors;
import app.calories.CalorieFactors;

import com.fenrolor.epm.model.SysOffEvent;
import com.fenrolor.epm.model.HeartRateEvent;
import com.fenrolor.epm.model.HeartRateStatsEvent;
import com.fenrolor.epm.model.IdleTimeEvent;
import com.fenrolor.epm.model.AccelerometerSample;
import com.fenrolor.epm.model.TimestampEvent;
import com.fenrolor.epm.model.ActivitySample;
import com.fenrolor.epm.model.PreWalkSample;
import com.fenrolor.epm.model.AdvertisingConfig;
import com.fenrolor.epm.model.MovementStepSample;
import com.fenrolor.epm.model.MovementCountEvent2;
import com.fenrolor.epm.model.MovementCountSampleEvent;
import com.fenrolor.epm.model.StepCountEvent2;
import com.fenrolor.epm.model.DetectionWindowEvent;
import com.fenrolor.epm.model.ThresholdEvent;
import com.fenrolor.epm.model.DetectionTimeoutEvent2;
import com.fenrolor.epm.model.PasswordEvent;
import com.fenrolor.epm.model.StepCountEvent3;
import com.fenrolor.epm.model.VoltageEvent2;
import com.fenrolor.epm.model.StatusCodeEvent2;
import com.fenrolor.epm.model.LoadCellEvent2;
import com.fenrolor.epm.model.AverageEvent;
import com.fenrolor.epm.model.LoadCellIndexEvent2;
import com.fenrolor.epm.model.DataMarkerEvent;
import com.fenrolor.epm.model.AverageSample;
import com.fenrolor.epm.model.FieldsEvent;
import com.fenrolor.epm.model.VibrationEvent;
import com.fenrolor.epm.model.DateChangedEvent2;
import com.fenrolor.epm.model.WaterWeightEvent2;
import com.fenrolor.epm.model.WornNotWornEvent2;
import com.fenrolor.epm.model.FlatSurfaceEvent2;
import com.fenrolor.epm.model.GestureRecognitionEvent2;
import com.fenrolor.epm.model.HeartRateEvent3;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import datasync.model.DataSourceSync;

import app.energy.HydrationGoalFactors;

import epm.EpmMapper;
import epm.EpmSettings;

import calibration.Calibration;

import profile.ProfileData;

import entries.SyncEntry;
import entries.SyncEntryBatch;

import records.StoredRecord;
import records.StoredRecordSet;

import com.google.gson.reflect.TypeToken;

/**
 * The suppression covers the casts to TypeAdapter<T>. Each branch returns an adapter built for the
 * matched class, and the compiler cannot prove that class is T.
 */
@SuppressWarnings("unchecked")
public final class ModelTypeAdapterFactory extends TypeAdapterFactoryBase {

    /**
     * Gson calls this for each type it has not yet resolved and caches the adapter it ends up
     * with, so the linear chain of checks below is paid mainly on the first lookup of each type.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // A request for a subclass of StoredRecord lands here as well. Whether the returned
        // adapter can read and write that subclass depends on StoredRecord.typeAdapter, because
        // the cast does not check it.
        if (StoredRecord.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StoredRecord.typeAdapter(gson);
        }
        if (StoredRecordSet.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StoredRecordSet.typeAdapter(gson);
        }
        // The device event and sample branches below are independent tests, but their order still
        // matters if one listed class extends another: the earlier branch would capture the
        // subclass, and the later one would never run.
        if (DetectionTimeoutEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>)DetectionTimeoutEvent2.typeAdapter(gson);
        }
        if(StatusCodeEvent2.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)StatusCodeEvent2.typeAdapter(gson);
        }
        if(ThresholdEvent.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)ThresholdEvent.typeAdapter(gson);
        }
        if(MovementStepSample.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)MovementStepSample.typeAdapter(gson);
        }
        if(StepCountEvent3.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)StepCountEvent3.typeAdapter(gson);
        }
        if(LoadCellEvent2.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)LoadCellEvent2.typeAdapter(gson);
        }
        if(VibrationEvent.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)VibrationEvent.typeAdapter(gson);
        }
        if(StepCountEvent2.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)StepCountEvent2.typeAdapter(gson);
        }
        if(GestureRecognitionEvent2.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)GestureRecognitionEvent2.typeAdapter(gson);
        }
        if(AverageEvent.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>)AverageEvent.typeAdapter(gson);
        }
        if (FieldsEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) FieldsEvent.typeAdapter(gson);
        }
        // HeartRateEvent and HeartRateEvent3 have separate branches. A class assignable to both
        // would get HeartRateEvent's adapter, since that test comes first.
        if (HeartRateEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) HeartRateEvent.typeAdapter(gson);
        }
        if (LoadCellIndexEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) LoadCellIndexEvent2.typeAdapter(gson);
        }
        if (WaterWeightEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) WaterWeightEvent2.typeAdapter(gson);
        }
        if (PreWalkSample.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) PreWalkSample.typeAdapter(gson);
        }
        if (AccelerometerSample.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) AccelerometerSample.typeAdapter(gson);
        }
        if (DataMarkerEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) DataMarkerEvent.typeAdapter(gson);
        }
        // Only the raw type of the token is compared, so a request for a List of SyncEntry does
        // not match here. The list's own adapter then asks Gson for the element type, and that
        // request reaches this method separately.
        if (SyncEntry.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) SyncEntry.typeAdapter(gson);
        }
        if (AdvertisingConfig.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) AdvertisingConfig.typeAdapter(gson);
        }
        if (MovementCountSampleEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) MovementCountSampleEvent.typeAdapter(gson);
        }
        if (WornNotWornEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) WornNotWornEvent2.typeAdapter(gson);
        }
        if (TimestampEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) TimestampEvent.typeAdapter(gson);
        }
        if (DateChangedEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) DateChangedEvent2.typeAdapter(gson);
        }
        if (PasswordEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) PasswordEvent.typeAdapter(gson);
        }
        if (HeartRateStatsEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) HeartRateStatsEvent.typeAdapter(gson);
        }
        if (VoltageEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) VoltageEvent2.typeAdapter(gson);
        }
        if (ActivitySample.class.isAssignableFrom(type.getRawType())) {
            return  (TypeAdapter<T>) ActivitySample.typeAdapter(gson);
        }
        if (SyncEntryBatch.class.isAssignableFrom(type.getRawType())) {
            return  (TypeAdapter<T>) SyncEntryBatch.typeAdapter(gson);
        }
        if (SysOffEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) SysOffEvent.typeAdapter(gson);
        }
        if (IdleTimeEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) IdleTimeEvent.typeAdapter(gson);
        }
        if (MovementCountEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) MovementCountEvent2.typeAdapter(gson);
        }
        if (AverageSample.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) AverageSample.typeAdapter(gson);
        }
        if (FlatSurfaceEvent2.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) FlatSurfaceEvent2.typeAdapter(gson);
        }
        if (DetectionWindowEvent.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) DetectionWindowEvent.typeAdapter(gson);
        }
        // When adding a class to this chain, place it above any earlier-tested class it extends.
        // Otherwise the earlier branch returns the superclass adapter for it.
        if (HeartRateEvent3.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) HeartRateEvent3.typeAdapter(gson);
        }

        if (HydrationGoalFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) HydrationGoalFactors.typeAdapter(gson);
        }

        // CalorieFactors is tested before its nested WalkingFactors and RestingFactors. A nested
        // class is not matched by its enclosing class's test unless it also extends it, so each
        // nested class needs its own branch.
        if (CalorieFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) CalorieFactors.typeAdapter(gson);
        }

        if (CalorieFactors.WalkingFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) CalorieFactors.WalkingFactors.typeAdapter(gson);
        }

        if (CalorieFactors.RestingFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) CalorieFactors.RestingFactors.typeAdapter(gson);
        }

        if (StressFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StressFactors.typeAdapter(gson);
        }
        // A nested factor class is matched only by its own test. A request for StressFactors
        // itself is caught by the branch above and never reaches these.
        if (StressFactors.ActivityFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StressFactors.ActivityFactors.typeAdapter(gson);
        }
        if (StressFactors.MenstrualCycleFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StressFactors.MenstrualCycleFactors.typeAdapter(gson);
        }
        if (StressFactors.PregnancyFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StressFactors.PregnancyFactors.typeAdapter(gson);
        }
        if (StressFactors.OverallFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StressFactors.OverallFactors.typeAdapter(gson);
        }
        if (StressFactors.SleepFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StressFactors.SleepFactors.typeAdapter(gson);
        }
        if (StressFactors.MeditationFactors.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) StressFactors.MeditationFactors.typeAdapter(gson);
        }

        // This branch hands over the whole type token instead of a class, so its adapter can
        // depend on the exact requested type.
        if (DataSourceSync.class.isAssignableFrom(type.getRawType())) {
            // The raw TypeToken cast lets any T pass to createTypeAdapter without a compile-time
            // type match.
            return (TypeAdapter<T>) DataSourceSync.createTypeAdapter(gson, (TypeToken) type);
        }
        if (ProfileData.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) ProfileData.typeAdapter(gson);
        }
        if (Calibration.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) Calibration.typeAdapter(gson);
        }

        if (EpmSettings.class.isAssignableFrom(type.getRawType())){
            return (TypeAdapter<T>) EpmSettings.typeAdapter(gson);
        }
        if (EpmMapper.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) EpmMapper.typeAdapter(gson);
        }
        // Returning null is the factory contract for not handling a type: Gson then moves on to
        // the next registered factory or its built-in adapters, so unrelated types such as String
        // are unaffected.
        return null;
    }
}
