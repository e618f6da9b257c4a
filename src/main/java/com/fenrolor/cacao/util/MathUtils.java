/*
 * Provides an integer median, a two-decimal rounding that forces an even hundredths digit, and
 * linear interpolation over doubles.
 */
package com.fenrolor.cacao.util;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MathUtils {

  @Nullable
  public static Integer median(Collection<Integer> values) {
    // Null or empty input gives null. Even sizes average the two middle values with integer
    // division: {1,2,3,4} → (2+3)/2 = 2.
    if (values == null || values.isEmpty()) {
      return null;
    }
    List<Integer> orderedValues = new ArrayList<>(values);
    Collections.sort(orderedValues);

    if (orderedValues.size() % 2 == 0) {
      return (orderedValues.get(orderedValues.size() / 2 - 1) + orderedValues.get(orderedValues.size() / 2)) / 2;
    } else {
      return orderedValues.get(orderedValues.size() / 2);
    }
  }

  public static double roundToTwoDecimals(double value) {
    // Scales to hundredths, rounds, then lowers an odd count by one. Examples: 1.23 → 123 → 1.22;
    // 1.24 stays 1.24; −1.23 → −123 → −1.24.
    long num = Math.round(value * 100);
    if (num % 2 != 0) {
      num -= 1;
    }
    return num / 100.0;
  }

  public static double interpolate(double measure,
                                   double measureIntervalStart,
                                   double measureIntervalEnd,
                                   double valueIntervalStart,
                                   double valueIntervalEnd) {
    // Maps measure linearly from the first interval onto the second: 5 in [0,10] onto [100,200] →
    // 150. Measures outside the first interval extrapolate. Equal interval ends divide by zero and
    // give Infinity or NaN.
    return valueIntervalStart
            + (valueIntervalEnd - valueIntervalStart) * (measure - measureIntervalStart) / (measureIntervalEnd - measureIntervalStart);
  }
}
