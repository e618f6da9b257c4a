/*
 * Immutable HowToWearScreen holding one non-null Leaf; its equality, hash and text all derive from
 * that leaf.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

final class HowToWearScreenValue extends HowToWearScreen {

  private final Leaf leaf;

  HowToWearScreenValue(Leaf leaf) {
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
    // Any HowToWearScreen with an equal leaf() counts as equal, not only this class.
    if (o instanceof HowToWearScreen) {
      HowToWearScreen that = (HowToWearScreen) o;
      return (this.leaf.equals(that.leaf()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h = 1000003 ^ leaf.hashCode(); a leaf hash of 5 gives 1000006.
    int h = 1;
    h *= 1000003;
    h ^= leaf.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "IvyHowToWear1Screen{"
        + "leaf=" + leaf
        + "}";
  }

}
