/*
 * Names a Guava Function from an input to a Double, the type ExpenditureCalculator.function
 * returns.
 */
package app.energy;

import com.google.common.base.Function;

public interface EnergyFunction<F> extends Function<F, Double> {
}
