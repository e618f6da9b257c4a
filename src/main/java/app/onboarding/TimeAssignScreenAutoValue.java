/*
 * Value class for TimeAssigningState holding one non-null Leaf; leaf() returns it, and equality,
 * hash and text form depend on it alone.
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

final class TimeAssignScreenAutoValue extends TimeAssigningState {

  private final Leaf leaf;

  TimeAssignScreenAutoValue(Leaf leaf) {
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
    if (o instanceof TimeAssigningState) {
      TimeAssigningState that = (TimeAssigningState) o;
      return (this.leaf.equals(that.leaf()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1 and is multiplied by 1000003 before the leaf hash is XORed in; for example, a
    // leaf hash of 0 gives 1000003.
    int h = 1;
    h *= 1000003;
    h ^= leaf.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TimeAssignScreen{"
        + "leaf=" + leaf
        + "}";
  }

}
