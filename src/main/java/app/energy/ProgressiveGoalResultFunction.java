/*
 * Names a Guava function that maps an input of type F to a PlanResult.
 */
package app.energy;

import com.google.common.base.Function;

public interface ProgressiveGoalResultFunction<F> extends Function<F, PlanResult> {}
