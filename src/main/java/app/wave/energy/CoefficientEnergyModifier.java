/*
 * Adjusts wave coefficients for an energy level. For MEDIUM or HIGH it adds the matching
 * configured increments to the current amplitude, phase, angle and frequency. For any other type
 * it returns what current.toBuilder() builds with no field set.
 */
package app.wave.energy;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;

public class CoefficientEnergyModifier implements WaveEnergyModifier {

	/**
	 * Holds the medium and high increment sets, which every applyEnergy call reads.
	 */
	private MeditationConfig.Parameters coefficients;

	public CoefficientEnergyModifier(MeditationConfig.Parameters coefficients) {
		this.coefficients = coefficients;
	}

	@Override
	public MeditationConfig.Coefficients applyEnergy(
			MeditationConfig.Coefficients current,
			LeafEnergyCalculator.EnergyType type,
			double energy
	) {
		MeditationConfig.Coefficients.CoefficientsBuilder config = current.toBuilder();
		// A null type throws NullPointerException at this switch.
		switch (type) {
			case MEDIUM:
				double amplitude = current.amplitude() + coefficients.mediumCoefficients().amplitude();
				// Amplitude is capped at energy: current 0.4 plus an increment of 0.3 gives 0.7,
				// which exceeds energy 0.5, so 0.5 is stored. Phase, angle and frequency have no
				// cap.
				config.amplitude(amplitude > energy ? energy : amplitude);
				config.phase(current.phase() + coefficients.mediumCoefficients().phase());
				config.angle(current.angle() + coefficients.mediumCoefficients().angle());
				config.frequency(current.frequency() + coefficients.mediumCoefficients().frequency());
				break;

			case HIGH:
				amplitude = current.amplitude() + coefficients.highCoefficients().amplitude();
				config.amplitude(amplitude > energy ? energy : amplitude);
				config.phase(current.phase() + coefficients.highCoefficients().phase());
				config.angle(current.angle() + coefficients.highCoefficients().angle());
				config.frequency(current.frequency() + coefficients.highCoefficients().frequency());
				break;

			default:
				break;
		}
		return config.build();
	}
}
