package app.onboarding;

/**
 * Value class for TimeScanningScreen: it holds no values, so every TimeScanningScreen equals every other.
 */
final class TimeScanningScreenAutoValue extends TimeScanningScreen {

  @Override
  public String toString() {
    return "TimeScanningScreen{}";
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TimeScanningScreen;
  }

  @Override
  public int hashCode() {
    return 1;
  }
}
