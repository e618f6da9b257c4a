/*
 * Models a meditation session as a duration in milliseconds plus a list of wave functions, read
 * from JSON. Each WaveFunction holds start and end Coefficients, boost and final Parameters (each
 * made of medium and high Coefficients) and a maxAmplitude. The top-level config is built by the
 * create factory, while the three nested types are deserialized through the builders in
 * CoefficientsBase, ParametersBase and WaveFunctionBase. Their build() methods reject any unset
 * property, so missing nested fields in the JSON make deserialization fail.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class MeditationConfig implements Parcelable {

    @JsonProperty("durationInMillis")
    public abstract int durationInMillis();

    @JsonProperty("waveFunctions")
    public abstract List<WaveFunction> waveFunctions();

    /**
     * Jackson maps the two JSON properties onto these parameters by name, and both are passed on
     * to the constructor as given.
     */
    @JsonCreator
    public static MeditationConfig create(@JsonProperty("durationInMillis") int durationInMillis,
                                          @JsonProperty("waveFunctions") List<WaveFunction> waveFunctions) {
        return new AutoValue_MeditationConfig(durationInMillis, waveFunctions);
    }

    /**
     * Deserialized through CoefficientsBaseBuilder, so all four numbers must appear in the JSON;
     * the builder's boxed fields detect any that are absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = CoefficientsBase.CoefficientsBaseBuilder.class)
    public static abstract class Coefficients implements Parcelable {

        @JsonProperty("phase")
        public abstract double phase();

        @JsonProperty("frequency")
        public abstract double frequency();

        @JsonProperty("amplitude")
        public abstract double amplitude();

        @JsonProperty("angle")
        public abstract double angle();

        /**
         * Returns a builder preloaded with this object's values; change one field and call build()
         * to get a modified copy.
         */
        public abstract CoefficientsBuilder toBuilder();

        /**
         * Starts empty, so every setter must be called before build(), or build() throws
         * IllegalStateException naming the unset properties.
         */
        public static CoefficientsBuilder builder() {
            return new CoefficientsBase.CoefficientsBaseBuilder();
        }

        public static abstract class CoefficientsBuilder {
            @JsonProperty("phase")
            public abstract CoefficientsBuilder phase(double phase);

            @JsonProperty("frequency")
            public abstract CoefficientsBuilder frequency(double frequency);

            @JsonProperty("amplitude")
            public abstract CoefficientsBuilder amplitude(double amplitude);

            @JsonProperty("angle")
            public abstract CoefficientsBuilder angle(double angle);

            public abstract Coefficients build();
        }
    }

    /**
     * Deserialized through ParametersBaseBuilder, so both coefficient sets are required, and each
     * is itself deserialized as Coefficients.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = ParametersBase.ParametersBaseBuilder.class)
    public static abstract class Parameters implements Parcelable {

        @JsonProperty("mediumCoefficients")
        public abstract Coefficients mediumCoefficients();

        @JsonProperty("highCoefficients")
        public abstract Coefficients highCoefficients();

        public abstract ParametersBuilder toBuilder();

        public static ParametersBuilder builder() {
            return new ParametersBase.ParametersBaseBuilder();
        }

        public static abstract class ParametersBuilder {

            @JsonProperty("mediumCoefficients")
            public abstract ParametersBuilder mediumCoefficients(Coefficients mediumCoefficients);

            @JsonProperty("highCoefficients")
            public abstract ParametersBuilder highCoefficients(Coefficients highCoefficients);

            public abstract Parameters build();

        }
    }

    /**
     * Deserialized through WaveFunctionBaseBuilder; all five properties, including the primitive
     * maxAmplitude, must be present or build() fails.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = WaveFunctionBase.WaveFunctionBaseBuilder.class)
    public static abstract class WaveFunction implements Parcelable {

        @JsonProperty("startCoefficients")
        public abstract Coefficients startCoefficients();

        @JsonProperty("endCoefficients")
        public abstract Coefficients endCoefficients();

        @JsonProperty("boostParameters")
        public abstract Parameters boostParameters();

        @JsonProperty("finalParameters")
        public abstract Parameters finalParameters();

        @JsonProperty("maxAmplitude")
        public abstract double maxAmplitude();

        public abstract WaveFunctionBuilder toBuilder();

        public static WaveFunctionBuilder builder() {
            return new WaveFunctionBase.WaveFunctionBaseBuilder();
        }

        public static abstract class WaveFunctionBuilder {
            @JsonProperty("startCoefficients")
            public abstract WaveFunctionBuilder startCoefficients(Coefficients startCoefficients);

            @JsonProperty("endCoefficients")
            public abstract WaveFunctionBuilder endCoefficients(Coefficients endCoefficients);

            @JsonProperty("boostParameters")
            public abstract WaveFunctionBuilder boostParameters(Parameters boostParameters);

            @JsonProperty("finalParameters")
            public abstract WaveFunctionBuilder finalParameters(Parameters finalParameters);

            @JsonProperty("maxAmplitude")
            public abstract WaveFunctionBuilder maxAmplitude(double maxAmplitude);

            public abstract WaveFunction build();
        }
    }
}
