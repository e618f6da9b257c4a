/*
 * Defines an event with a timestamp and a set of z-axis and jerking-motion statistics, each mapped
 * to a snake_case JSON key. Instances come only through the builder from builder(), whose concrete
 * class is GestureRecognitionEvent.GestureRecognitionEventBuilder. JSON conversion is handed to
 * ZAxisStatsEvent.JsonAdapter. withTimestamp shows the copying pattern: every statistic is read
 * from this event and set on a new builder, with only the timestamp replaced.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class GestureRecognitionEvent2 implements EpmEvent {


    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("dip_length")
    public abstract int getDipLength();

    @SerializedName("jerking_motion_last_15s")
    public abstract int getJerkingMotionLast15s();

    @SerializedName("jerking_motion_last_3s")
    public abstract int getJerkingMotionLast3s();

    @SerializedName("jerking_motion_last_7s")
    public abstract int getJerkingMotionLast7s();

    @SerializedName("z_axis_minimum_absolute_position")
    public abstract int getZAxisMinimumAbsolutePosition();

    @SerializedName("z_axis_value_average")
    public abstract double getZAxisValueAverage();

    @SerializedName("z_axis_value_diff1_stddev")
    public abstract double getZAxisValueDiff1Stddev();

    @SerializedName("z_axis_value_diff1_sum")
    public abstract int getZAxisValueDiff1Sum();

    @SerializedName("z_axis_value_diff2_sum")
    public abstract int getZAxisValueDiff2Sum();

    @SerializedName("z_axis_value_minimum")
    public abstract int getZAxisValueMinimum();

    @Override
    public GestureRecognitionEvent2 withTimestamp(long timestamp) {
        // Every setter must be called here; a newly added statistic that is not copied would be
        // lost from the copy or left to whatever the builder's own build does with unset values.
        return GestureRecognitionEvent2
                .builder()
                .setDipLength(getDipLength())
                .setJerkingMotionLast15s(getJerkingMotionLast15s())
                .setJerkingMotionLast3s(getJerkingMotionLast3s())
                .setJerkingMotionLast7s(getJerkingMotionLast7s())
                .setTimestamp(timestamp)
                .setZAxisMinimumAbsolutePosition(getZAxisMinimumAbsolutePosition())
                .setZAxisValueAverage(getZAxisValueAverage())
                .setZAxisValueDiff1Stddev(getZAxisValueDiff1Stddev())
                .setZAxisValueDiff1Sum(getZAxisValueDiff1Sum())
                .setZAxisValueDiff2Sum(getZAxisValueDiff2Sum())
                .setZAxisValueMinimum(getZAxisValueMinimum())
                .build();
    }

    /**
     * The returned builder is GestureRecognitionEvent's nested builder, which extends the abstract
     * builder declared below.
     */
    public static GestureRecognitionEvent2.GestureRecognitionEventBuilder builder() {
        return new GestureRecognitionEvent.GestureRecognitionEventBuilder();
    }

    public static TypeAdapter<GestureRecognitionEvent2> typeAdapter(Gson gson) {
        // ZAxisStatsEvent.JsonAdapter must produce and accept GestureRecognitionEvent2 values,
        // since this method returns it as TypeAdapter<GestureRecognitionEvent2>.
        return new ZAxisStatsEvent.JsonAdapter(gson);
    }

    /**
     * Lists one fluent setter per statistic, and each returns the builder so calls can be chained;
     * autoBuild is package-private, so callers outside this package finish only through build.
     */
    public abstract static class GestureRecognitionEventBuilder {
        abstract GestureRecognitionEvent2 autoBuild();

        public abstract GestureRecognitionEventBuilder setDipLength(int dipLength);

        public abstract GestureRecognitionEventBuilder setJerkingMotionLast15s(int jerkingMotionLast15s);

        public abstract GestureRecognitionEventBuilder setJerkingMotionLast3s(int jerkingMotionLast3s);

        public abstract GestureRecognitionEventBuilder setJerkingMotionLast7s(int jerkingMotionLast7s);

        public abstract GestureRecognitionEventBuilder setTimestamp(long timestamp);

        public abstract GestureRecognitionEventBuilder setZAxisMinimumAbsolutePosition(int zAxisMinimumAbsolutePosition);

        public abstract GestureRecognitionEventBuilder setZAxisValueAverage(double zAxisValueAverage);

        public abstract GestureRecognitionEventBuilder setZAxisValueDiff1Stddev(double zAxisValueDiff1Stddev);

        public abstract GestureRecognitionEventBuilder setZAxisValueDiff1Sum(int zAxisValueDiff1Sum);

        public abstract GestureRecognitionEventBuilder setZAxisValueDiff2Sum(int zAxisValueDiff2Sum);

        public abstract GestureRecognitionEventBuilder setZAxisValueMinimum(int zAxisValueMinimum);

        /**
         * Goes straight to autoBuild, so any checking of a finished event happens in the concrete
         * builder.
         */
        public GestureRecognitionEvent2 build() {
            return autoBuild();
        }
    }

}
