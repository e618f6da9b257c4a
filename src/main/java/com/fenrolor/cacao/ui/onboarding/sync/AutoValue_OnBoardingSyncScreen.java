/*
 * Immutable value holder behind OnBoardingSyncScreen.create. It stores one non-null boxed leaf id
 * and bases equality, hashing and text on that id alone, so two screens for the same leaf compare
 * equal.
 */
package com.fenrolor.cacao.ui.onboarding.sync;

final class AutoValue_OnBoardingSyncScreen extends OnBoardingSyncScreen {

  private final Long leafId;

  AutoValue_OnBoardingSyncScreen(
      Long leafId) {
    // Rejecting null here lets equals and hashCode dereference leafId without further checks.
    if (leafId == null) {
      throw new NullPointerException("Null leafId");
    }
    this.leafId = leafId;
  }

  @Override
  public Long getLeafId() {
    return leafId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OnBoardingSyncScreen) {
      OnBoardingSyncScreen that = (OnBoardingSyncScreen) o;
      return (this.leafId.equals(that.getLeafId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= leafId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "OnBoardingSyncScreen{"
        + "leafId=" + leafId
        + "}";
  }

}
