/*
 * Declares one operation that derives new wave coefficients from the current ones, an energy type
 * and an energy amount.
 */
package app.wave.energy;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;

public interface WaveEnergyModifier {
	MeditationConfig.Coefficients applyEnergy(
			MeditationConfig.Coefficients current,
			LeafEnergyCalculator.EnergyType type,
			double energy
	);
}
