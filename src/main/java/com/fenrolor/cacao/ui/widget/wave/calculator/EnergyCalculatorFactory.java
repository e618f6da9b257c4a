/*
 * Hands out one shared factory whose get() builds a fresh LeafEnergyCalculator each time, so no
 * two callers share a calculator.
 */
package com.fenrolor.cacao.ui.widget.wave.calculator;

import javax.inject.Provider;

/**
 * Builds a new LeafEnergyCalculator on every get().
 */
public final class EnergyCalculatorFactory implements Provider<LeafEnergyCalculator> {
    private static final EnergyCalculatorFactory INSTANCE = new EnergyCalculatorFactory();

    public static EnergyCalculatorFactory create() {
        return INSTANCE;
    }

    public static LeafEnergyCalculator newInstance() {
        return new LeafEnergyCalculator();
    }

    @Override
    public LeafEnergyCalculator get() {
        // A new instance on every call; nothing is cached.
        return newInstance();
    }
}
