/*
 * Immutable value for one screen type, so two screen keys compare equal exactly when their type
 * ints match.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

final class AutoValue_DeviceSelectionScreenNew extends DeviceSelectionScreenNew {

  private final int type;

  AutoValue_DeviceSelectionScreenNew(
      final int type) {
    this.type = type;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DeviceSelectionScreenNew, comparing through type() rather than the field, so
    // other subclasses compare by value too.
    if (o instanceof DeviceSelectionScreenNew) {
      DeviceSelectionScreenNew that = (DeviceSelectionScreenNew) o;
      return (this.type == that.type());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // XOR with a fixed seed maps distinct types to distinct hashes, so CONTINUE_WITHOUT_DEVICE and
    // BUY_DEVICE never collide.
    h ^= this.type;
    return h;
  }

  @Override
  public String toString() {
    return "DeviceSelectionScreenNew{"
        + "type=" + type
        + "}";
  }
}
