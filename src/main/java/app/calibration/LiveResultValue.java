/*
 * Immutable pair of a status and an axis value emitted by the calibrator, with equals, hashCode
 * and toString in the AutoValue value style.
 */
package app.calibration;

final class LiveResultValue extends Calibrator.LiveResult {
  private final int status;
  private final double axisZ;

  LiveResultValue(int status, double axisZ) {
    this.status = status;
    this.axisZ = axisZ;
  }

  @Override public double getAxisZ() {
    return axisZ;
  }

  @Override public int getStatus() {
    return status;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Calibrator.LiveResult) {
      Calibrator.LiveResult that = (Calibrator.LiveResult) o;
      // Doubles are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
      return this.status == that.getStatus()
          && Double.doubleToLongBits(this.axisZ) == Double.doubleToLongBits(that.getAxisZ());
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.status;
    h *= 1000003;
    // The long is folded by XOR of its high and low halves, and the compound assignment keeps only
    // the low 32 bits.
    h ^= (Double.doubleToLongBits(this.axisZ) >>> 32) ^ Double.doubleToLongBits(this.axisZ);
    return h;
  }

  @Override public String toString() {
    return "LiveResult{"
        + "status=" + status + ", "
        + "axisZ=" + axisZ
        + "}";
  }
}
