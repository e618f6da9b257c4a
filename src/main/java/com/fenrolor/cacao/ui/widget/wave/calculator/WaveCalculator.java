package com.fenrolor.cacao.ui.widget.wave.calculator;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig;

import meditation.wave.CoefficientWaveCombiner;
import meditation.wave.WaveCombiner;
import app.wave.energy.CoefficientEnergyModifier;
import app.wave.energy.WaveEnergyModifier;
import interpolation.Interpolator;
import interpolators.WaveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Utility class to calculate wave points by providing meditation configuration and wave generation parameters.
 */
public class WaveCalculator {
    /**
     * startPoint stays fixed. endPoint is replaced by every nextWaves call, and currentPoint is
     * set only by nextWaves.
     */
    private MeditationConfig.Coefficients startPoint, endPoint;
    private MeditationConfig.Coefficients currentPoint;
    private final double maxAmplitude;
    private final double minAmplitude;

    private WaveEnergyModifier amplitudeGenerator;
    private WaveCombiner phaseGenerator;
    private WaveListener interpolators;

    /**
     * Creates a WaveCalculator. The minimum amplitude is taken from the end point.
     */
    public WaveCalculator(final MeditationConfig.Coefficients startPoint,
                          final MeditationConfig.Coefficients endPoint,
                          final double maxAmplitude,
                          final MeditationConfig.Parameters wpm,
                          final MeditationConfig.Parameters eem,
                          final WaveListener interpolators) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.maxAmplitude = maxAmplitude;
        this.interpolators = interpolators;
        this.phaseGenerator = new CoefficientWaveCombiner(wpm);
        this.amplitudeGenerator = new CoefficientEnergyModifier(eem);
        // Taken once from the first end point, so getAmplitudeRatio measures later end points
        // against this value.
        this.minAmplitude = endPoint.amplitude();
    }

    /**
     * Calculates interim wave points for the defined duration, both ends included.
     */
    private List<MeditationConfig.Coefficients> interpolateWaves(final MeditationConfig.Coefficients from,
                                                                 final MeditationConfig.Coefficients to,
                                                                 final int duration,
                                                                 final WaveListener interpolatorsMap) {
        // Every list comes from the interpolator registered as "default" and is read at indices 0
        // to duration. Each list must hold at least duration + 1 values, so a duration of 3 reads
        // 4 values per list.
        Interpolator interpolator = interpolatorsMap.getInterpolator("default");
        List<Double> phases = interpolator.interpolate(from.phase(), to.phase(), duration);
        List<Double> frequencies = interpolator.interpolate(from.frequency(), to.frequency(), duration);
        List<Double> amplitudes = interpolator.interpolate(from.amplitude(), to.amplitude(), duration);
        List<MeditationConfig.Coefficients> waveList = new ArrayList<>();
        for (int d = 0; d <= duration; d++) {
            // The angle is not interpolated. Every point keeps the from point's angle.
            MeditationConfig.Coefficients point = MeditationConfig.Coefficients.builder()
                    .phase(phases.get(d))
                    .frequency(frequencies.get(d))
                    .amplitude(amplitudes.get(d))
                    .angle(from.angle())
                    .build();
            waveList.add(point);
        }
        return waveList;
    }

    /**
     * Applies the energy type to the end point, combines the provided from and to points by the energy type and returns the
     * waves interpolated from the from point to the combined point.
     */
    public List<MeditationConfig.Coefficients> nextWaves(
            final LeafEnergyCalculator.EnergyType energyType,
            final MeditationConfig.Coefficients from,
            final MeditationConfig.Coefficients to,
            final int duration) {
        // Replacing endPoint here also changes what queueWaves, queueFromEnd and getAmplitudeRatio
        // use afterwards.
        endPoint = amplitudeGenerator.applyEnergy(endPoint, energyType, maxAmplitude);
        currentPoint = phaseGenerator.combine(from, to, energyType, maxAmplitude);
        return interpolateWaves(from, currentPoint, duration, interpolators);
    }

    /**
     * Creates a queue of wave points starting from the given point combined by the energy type and ending at the end point.
     */
    public Queue<MeditationConfig.Coefficients> queueWaves(final MeditationConfig.Coefficients from, final int duration,
                                                           final LeafEnergyCalculator.EnergyType energyType) {
        // This local shadows the field, so the call leaves the field unchanged for continueWaves.
        MeditationConfig.Coefficients currentPoint = phaseGenerator.combine(from, from, energyType, maxAmplitude);
        List<MeditationConfig.Coefficients> pointList = interpolateWaves(currentPoint, endPoint, duration, interpolators);
        // Capacity duration + 1 matches the number of points produced exactly. ArrayBlockingQueue
        // rejects a larger initial collection with IllegalArgumentException.
        return new ArrayBlockingQueue<>(duration + 1, false, pointList);
    }

    /**
     * Calculates interpolated wave points between the two given points for the given duration.
     */
    public List<MeditationConfig.Coefficients> interpolateBetween(final MeditationConfig.Coefficients from,
                                                                  final MeditationConfig.Coefficients to,
                                                                  final int duration) {
        return interpolateWaves(from, to, duration, interpolators);
    }

    /**
     * Calculates waves for a given duration between the calculator's current and the given point.
     */
    public List<MeditationConfig.Coefficients> continueWaves(final int duration, final MeditationConfig.Coefficients to) {
        // currentPoint is set only by nextWaves, so nextWaves must be called before this.
        return interpolateWaves(currentPoint, to, duration, interpolators);
    }

    /**
     * Creates a queue of wave points from the start point to the end point.
     */
    public Queue<MeditationConfig.Coefficients> queueFromEnd(final int duration) {
        List<MeditationConfig.Coefficients> pointList = interpolateWaves(startPoint, endPoint, duration, interpolators);
        return new ArrayBlockingQueue<>(duration + 1, false, pointList);
    }

    /**
     * Calculates the current amplitude ratio.
     */
    public double getAmplitudeRatio() {
        // The ratio is 0 at the initial end amplitude and 1 at maxAmplitude. With min 0.2, max 1.0
        // and end 0.6 the ratio is 0.5. If maxAmplitude equals the initial end amplitude, the
        // double division yields NaN or infinity.
        return (endPoint.amplitude() - minAmplitude) / (maxAmplitude - minAmplitude);
    }

}
