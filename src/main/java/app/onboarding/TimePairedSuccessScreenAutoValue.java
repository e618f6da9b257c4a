/*
 * Value class for TimePairedSuccessScreen holding one non-null Leaf, which alone decides equality,
 * hash code and toString.
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

final class TimePairedSuccessScreenAutoValue extends TimePairedSuccessScreen {

  private final Leaf leaf;

  TimePairedSuccessScreenAutoValue(Leaf leaf) {
    // A null leaf is rejected at construction, so getLeaf, equals and hashCode can use the field
    // without null checks.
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
    if (o instanceof TimePairedSuccessScreen) {
      TimePairedSuccessScreen that = (TimePairedSuccessScreen) o;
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
    return "TimePairedSuccessScreen{"
        + "leaf=" + leaf
        + "}";
  }

}
