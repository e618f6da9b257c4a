/*
 * Concrete value type behind IvyErrorScreen.create. It holds one non-null ErrorType, and its
 * equality, hash code and string form depend on that field alone, so two screens with the same
 * error type are interchangeable.
 */
package com.fenrolor.cacao.onboarding.addivy;

final class AutoValueIvyErrorScreen extends IvyErrorScreen {

  private final ErrorType errorType;

  AutoValueIvyErrorScreen(
      ErrorType errorType) {
    // Rejecting null here lets equals and hashCode call methods on errorType without further
    // checks.
    if (errorType == null) {
      throw new NullPointerException("Null errorType");
    }
    this.errorType = errorType;
  }

  @Override
  public ErrorType getErrorType() {
    return errorType;
  }

  @Override
  public String toString() {
    return "IvyErrorScreen{"
        + "errorType=" + errorType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IvyErrorScreen) {
      IvyErrorScreen that = (IvyErrorScreen) o;
      return (this.errorType.equals(that.getErrorType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= errorType.hashCode();
    return h;
  }

}
