/*
 * Value class behind EditActivityScreen that wraps one user activity id; equality, hashing and the
 * text form use only that id, so screens for the same activity compare equal.
 */
package com.fenrolor.cacao.activity.screen;

final class AutoValue_EditActivityScreen extends EditActivityScreen {

  private final long userActivityId;

  AutoValue_EditActivityScreen(
      long userActivityId) {
    this.userActivityId = userActivityId;
  }

  @Override
  public long userActivityId() {
    return userActivityId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EditActivityScreen) {
      EditActivityScreen that = (EditActivityScreen) o;
      return (this.userActivityId == that.userActivityId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // XORs the high 32 bits into the low ones, as Long.hashCode does; the compound assignment then
    // keeps only the low 32 bits as an int.
    h ^= (userActivityId >>> 32) ^ userActivityId;
    return h;
  }

  @Override
  public String toString() {
    return "EditActivityScreen{"
        + "userActivityId=" + userActivityId
        + "}";
  }

}
