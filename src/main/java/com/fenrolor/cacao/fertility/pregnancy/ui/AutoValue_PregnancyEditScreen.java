/*
 * Immutable value implementation of PregnancyEditScreen that holds one user state id, with
 * equality, hash and text form based only on that id.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

final class AutoValue_PregnancyEditScreen extends PregnancyEditScreen {

  private final long userStateId;

  AutoValue_PregnancyEditScreen(
      long userStateId) {
    this.userStateId = userStateId;
  }

  @Override
  public long userStateId() {
    return userStateId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any PregnancyEditScreen and compares through the userStateId accessor, so
    // another implementation with the same id compares equal.
    if (o instanceof PregnancyEditScreen) {
      PregnancyEditScreen that = (PregnancyEditScreen) o;
      return (this.userStateId == that.userStateId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves; for id 1, the hash is
    // 1000003 ^ 1 = 1000002.
    h$ ^= (int) ((userStateId >>> 32) ^ userStateId);
    return h$;
  }

  @Override
  public String toString() {
    return "PregnancyEditScreen{"
        + "userStateId=" + userStateId
        + "}";
  }

}
