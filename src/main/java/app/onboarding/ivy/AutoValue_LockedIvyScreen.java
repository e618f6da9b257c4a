/*
 * Immutable value for a LockedIvyScreen that carries one non-null leaf and bases its equality,
 * hash and text on that leaf.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

final class AutoValue_LockedIvyScreen extends LockedIvyScreen {

  private final Leaf leaf;

  AutoValue_LockedIvyScreen(
      Leaf leaf) {
    if (leaf == null) {
      throw new NullPointerException("Null leaf");
    }
    this.leaf = leaf;
  }

  @Override
  public Leaf getLeaf() {
    return leaf;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any LockedIvyScreen with an equal leaf counts as equal, whatever its concrete class.
    if (o instanceof LockedIvyScreen) {
      LockedIvyScreen that = (LockedIvyScreen) o;
      return (this.leaf.equals(that.getLeaf()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= leaf.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Prints, for example, LockedIvyScreen{leaf=...}, using the leaf's own toString.
    return "LockedIvyScreen{"
        + "leaf=" + leaf
        + "}";
  }

}
