/*
 * An immutable value holding the error message and error code for the report-a-problem key. Both
 * fields are required, and equals, hashCode and toString cover both fields in that order.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

final class AutoValue_DeviceSelectionFlowActivity_ReportAProblemKey extends DeviceSelectionFlowActivity.ReportAProblemKey {

  private final String errorMessage;
  private final String errorCode;

  AutoValue_DeviceSelectionFlowActivity_ReportAProblemKey(
      String errorMessage,
      String errorCode) {
    // Null is rejected at construction, so equals and hashCode can call methods on both fields
    // without checking for null.
    if (errorMessage == null) {
      throw new NullPointerException("Null errorMessage");
    }
    this.errorMessage = errorMessage;
    if (errorCode == null) {
      throw new NullPointerException("Null errorCode");
    }
    this.errorCode = errorCode;
  }

  @Override
  public String errorMessage() {
    return errorMessage;
  }

  @Override
  public String errorCode() {
    return errorCode;
  }

  @Override
  public String toString() {
    return "ReportAProblemKey{"
         + "errorMessage=" + errorMessage + ", "
         + "errorCode=" + errorCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceSelectionFlowActivity.ReportAProblemKey) {
      DeviceSelectionFlowActivity.ReportAProblemKey that = (DeviceSelectionFlowActivity.ReportAProblemKey) o;
      return (this.errorMessage.equals(that.errorMessage()))
           && (this.errorCode.equals(that.errorCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The fields are mixed in order: h = ((1000003 ^ hash(message)) * 1000003) ^ hash(code), and
    // int overflow wraps. Swapping message and code therefore normally gives a different hash.
    int h = 1000003;
    h ^= errorMessage.hashCode();
    h *= 1000003;
    h ^= errorCode.hashCode();
    return h;
  }

}
