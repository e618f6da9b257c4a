/*
 * Immutable holder for the screen's single long id; equality accepts any IvyScreen with the same
 * id, and the hash folds the id's two 32-bit halves together.
 */
package com.fenrolor.cacao.settings.ivy;

final class AutoValue_IvyScreen extends IvyScreen {

  private final long id;

  AutoValue_IvyScreen(
      long id) {
    this.id = id;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String toString() {
    return "IvyScreen{"
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IvyScreen) {
      IvyScreen that = (IvyScreen) o;
      return (this.id == that.id());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // For id 5: (5 >>> 32) is 0, 0 ^ 5 is 5, so h is 1000003 ^ 5 = 1000006.
    h ^= (int) ((id >>> 32) ^ id);
    return h;
  }

}
