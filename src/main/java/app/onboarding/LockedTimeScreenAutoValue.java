/*
 * Value class behind LockedTimeScreen.of: it holds one non-null Leaf, and equality, hashing and
 * toString depend on that leaf alone.
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

final class LockedTimeScreenAutoValue extends LockedTimeScreen {

  private final Leaf leaf;

  LockedTimeScreenAutoValue(Leaf leaf) {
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
    // Any LockedTimeScreen, not only this class, compares equal when its getLeaf() equals this
    // leaf.
    if (o instanceof LockedTimeScreen) {
      LockedTimeScreen that = (LockedTimeScreen) o;
      return (this.leaf.equals(that.getLeaf()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= leaf.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LockedTimeScreen{"
        + "leaf=" + leaf
        + "}";
  }

}
