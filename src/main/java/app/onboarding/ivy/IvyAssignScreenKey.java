/*
 * Immutable IvyAssigningScreen holding one non-null Leaf; equality, hashing and toString all
 * depend on that leaf alone.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

final class IvyAssignScreenKey extends IvyAssigningScreen {

  private final Leaf leaf;

  IvyAssignScreenKey(Leaf leaf) {
    if (leaf == null) {
      throw new NullPointerException("Null leaf");
    }
    this.leaf = leaf;
  }

  @Override
  public Leaf leaf() {
    return leaf;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any IvyAssigningScreen whose leaf() equals this leaf, whatever its concrete class.
    if (o instanceof IvyAssigningScreen) {
      IvyAssigningScreen that = (IvyAssigningScreen) o;
      return (this.leaf.equals(that.leaf()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is 1000003 XOR the leaf's hash, for example 1000006 for a hash of 5.
    int h = 1;
    h *= 1000003;
    h ^= leaf.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "IvyAssignScreen{"
        + "leaf=" + leaf
        + "}";
  }

}
