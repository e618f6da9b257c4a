// Stand-in for play-services-fitness (not served here): the data types the app reads and writes,
// each with its fields; an aggregate type sums the values of the type it aggregates.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", Field.FIELD_ACTIVITY);
    public static final DataType TYPE_HYDRATION = new DataType("com.google.hydration", Field.FIELD_VOLUME);
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", Field.FIELD_STEPS);

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /** The aggregate type whose values sum this type's, or null. */
    public static DataType getAggregateType(DataType inputDataType) {
        return inputDataType == TYPE_STEP_COUNT_DELTA ? AGGREGATE_STEP_COUNT_DELTA : null;
    }

    /** The type an aggregate type sums, or the type itself. */
    static DataType inputOf(DataType type) {
        return type == AGGREGATE_STEP_COUNT_DELTA ? TYPE_STEP_COUNT_DELTA : type;
    }

    @Override
    public String toString() {
        return "DataType{" + name + fields + "}";
    }
}
