/*
 * Immutable value holding the single non-null leaf of an IvyHowToWear2Screen, with equality,
 * hashing and text form all derived from that leaf alone.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

final class AutoValue_IvyHowToWear2Screen extends IvyHowToWear2Screen {

  private final Leaf leaf;

  AutoValue_IvyHowToWear2Screen(
      Leaf leaf) {
    // Rejecting null here lets equals, hashCode and toString call the leaf without further checks.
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
    if (o instanceof IvyHowToWear2Screen) {
      IvyHowToWear2Screen that = (IvyHowToWear2Screen) o;
      return (this.leaf.equals(that.getLeaf()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For a leaf whose hash is 5, this gives 1000003 ^ 5 = 1000006.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= leaf.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "IvyHowToWear2Screen{"
        + "leaf=" + leaf
        + "}";
  }

}
