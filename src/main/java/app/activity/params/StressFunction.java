/*
 * A Guava Function from an input type to a Double stress value.
 */
package app.activity.params;

import com.google.common.base.Function;

public interface StressFunction<F> extends Function<F, Double> {
}
