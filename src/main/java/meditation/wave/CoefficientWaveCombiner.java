/*
 * Implements WaveCombiner by adding per-energy-level offsets from the configured Parameters to a
 * leaf's coefficients. For MEDIUM and HIGH, phase, angle and frequency become the leaf's value
 * plus the offset, replacing the combined values. Amplitude instead adds onto the combined
 * amplitude and is capped at max_amplitude.
 */
package meditation.wave;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;

public class CoefficientWaveCombiner implements WaveCombiner {

    private MeditationConfig.Parameters coefficients;

    public CoefficientWaveCombiner(MeditationConfig.Parameters coefficients) {
        this.coefficients = coefficients;
    }

    @Override
    public MeditationConfig.Coefficients combine(MeditationConfig.Coefficients combined, MeditationConfig.Coefficients leafCoefficients, LeafEnergyCalculator.EnergyType type, double max_amplitude) {

        // Builds on a copy, so the combined values passed in stay unchanged.
        MeditationConfig.Coefficients.CoefficientsBuilder result = combined.toBuilder();

        // A null type throws NullPointerException here, and any type other than MEDIUM or HIGH
        // returns an unchanged copy of combined.
        switch (type) {

            case MEDIUM: {
                result.phase(leafCoefficients.phase() + coefficients.mediumCoefficients().phase());
                result.angle(leafCoefficients.angle() + coefficients.mediumCoefficients().angle());
                result.frequency(leafCoefficients.frequency() + coefficients.mediumCoefficients().frequency());
                // Amplitude builds on combined, not on the leaf. With combined 0.6, an offset of
                // 0.3 and a max of 0.8, the sum 0.9 is capped to 0.8.
                double amplitude = combined.amplitude() + coefficients.mediumCoefficients().amplitude();
                result.amplitude(amplitude > max_amplitude ? max_amplitude : amplitude);
                break;
            }

            case HIGH: {
                result.phase(leafCoefficients.phase() + coefficients.highCoefficients().phase());
                result.angle(leafCoefficients.angle() + coefficients.highCoefficients().angle());
                result.frequency(leafCoefficients.frequency() + coefficients.highCoefficients().frequency());
                double amplitude = combined.amplitude() + coefficients.highCoefficients().amplitude();
                result.amplitude(amplitude > max_amplitude ? max_amplitude : amplitude);
                break;
            }
        }


        return result.build();
    }
}
