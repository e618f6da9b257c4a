/*
 * Immutable value form of the time settings screen, holding only a leaf id; it equals any
 * TimeScreen whose id() matches, whatever that screen's concrete class.
 */
package com.fenrolor.cacao.settings.time;

final class AutoValue_TimeScreen extends TimeScreen {

  private final long id;

  AutoValue_TimeScreen(
      long id) {
    this.id = id;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String toString() {
    return "TimeScreen{"
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TimeScreen) {
      TimeScreen that = (TimeScreen) o;
      return (this.id == that.id());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long id into the int hash through the compound assignment: for id 5, 1000003 ^ 5
    // gives 1000006.
    h ^= (id >>> 32) ^ id;
    return h;
  }

}
