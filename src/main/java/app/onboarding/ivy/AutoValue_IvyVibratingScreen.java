/*
 * Immutable value for an IvyVibratingScreen made of a leaf, its vibrate pattern and the list of
 * leaves still left, each required to be non-null. The constructor validates and stores them, and
 * the getters hand them back. equals, hashCode and toString all combine the same three fields in
 * the same order.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

final class AutoValue_IvyVibratingScreen extends IvyVibratingScreen {

  private final Leaf leaf;
  private final VibratePattern vibratePattern;
  private final List<Leaf> remainingLeafs;

  AutoValue_IvyVibratingScreen(
      Leaf leaf,
      VibratePattern vibratePattern,
      List<Leaf> remainingLeafs) {
    if (leaf == null) {
      throw new NullPointerException("Null leaf");
    }
    this.leaf = leaf;
    if (vibratePattern == null) {
      throw new NullPointerException("Null vibratePattern");
    }
    this.vibratePattern = vibratePattern;
    if (remainingLeafs == null) {
      throw new NullPointerException("Null remainingLeafs");
    }
    // The list is kept as the caller's reference, so later changes to it show up in equals,
    // hashCode and toString.
    this.remainingLeafs = remainingLeafs;
  }

  @Override
  public Leaf getLeaf() {
    return leaf;
  }

  @Override
  public List<Leaf> getRemainingLeafs() {
    return remainingLeafs;
  }

  @Override
  public VibratePattern getVibratePattern() {
    return vibratePattern;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any IvyVibratingScreen through its getters. The list part uses List.equals, so the
    // same leaves in a different order are not equal.
    if (o instanceof IvyVibratingScreen) {
      IvyVibratingScreen that = (IvyVibratingScreen) o;
      return (this.leaf.equals(that.getLeaf()))
           && (this.vibratePattern.equals(that.getVibratePattern()))
           && (this.remainingLeafs.equals(that.getRemainingLeafs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash. Int overflow
    // simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= leaf.hashCode();
    h$ *= 1000003;
    h$ ^= vibratePattern.hashCode();
    h$ *= 1000003;
    h$ ^= remainingLeafs.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "IvyVibratingScreen{"
        + "leaf=" + leaf + ", "
        + "vibratePattern=" + vibratePattern + ", "
        + "remainingLeafs=" + remainingLeafs
        + "}";
  }

}
