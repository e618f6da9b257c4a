/*
 * The value implementation of DeviceSelectionScreen, keyed only by its int type. Screens with the
 * same type are equal and hash alike.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

final class AutoValue_DeviceSelectionScreen extends DeviceSelectionScreen {

  private final int type;

  AutoValue_DeviceSelectionScreen(
      int type) {
    this.type = type;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public String toString() {
    return "DeviceSelectionScreen{"
         + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceSelectionScreen) {
      DeviceSelectionScreen that = (DeviceSelectionScreen) o;
      return (this.type == that.type());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // For example, type 0 hashes to 1000003 and type 1 to 1000002, because XOR with 1 clears the
    // odd low bit.
    h ^= type;
    return h;
  }

}
