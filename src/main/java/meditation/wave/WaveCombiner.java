package meditation.wave;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;

/**
 * Adds one leaf's contribution to a running set of coefficients, with the amplitude capped at
 * max_amplitude.
 */
public interface WaveCombiner {

    MeditationConfig.Coefficients combine(
            MeditationConfig.Coefficients combined, // The values collected so far.
            MeditationConfig.Coefficients leafCoefficients, // The coefficients of the leaf being added.
            LeafEnergyCalculator.EnergyType type, // The energy state of the leaf.
            double max_amplitude // Upper limit for the amplitude.
    );
}
