/*
 * Immutable value for an IvyVibratingVideoScreen made of a leaf, a vibrate pattern and the
 * remaining leaves, all required to be non-null. Its getters, equality, hash and text form cover
 * exactly these three fields.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

final class AutoValue_IvyVibratingVideoScreen extends IvyVibratingVideoScreen {

  private final Leaf leaf;
  private final VibratePattern vibratePattern;
  private final List<Leaf> remainingLeafs;

  AutoValue_IvyVibratingVideoScreen(
      Leaf leaf,
      VibratePattern vibratePattern,
      List<Leaf> remainingLeafs) {
    // Fields are checked in declaration order, so when several are null the message names the
    // first one, for example "Null leaf".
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
    // Another IvyVibratingVideoScreen is equal when all three getters return equal values. An
    // IvyVibratingScreen with the same fields is never equal, because it cannot be an instance of
    // this type.
    if (o instanceof IvyVibratingVideoScreen) {
      IvyVibratingVideoScreen that = (IvyVibratingVideoScreen) o;
      return (this.leaf.equals(that.getLeaf()))
           && (this.vibratePattern.equals(that.getVibratePattern()))
           && (this.remainingLeafs.equals(that.getRemainingLeafs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With three fields the result is ((1000003 ^ h(leaf)) * 1000003 ^ h(pattern)) * 1000003 ^
    // h(list), with int overflow wrapping.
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
    return "IvyVibratingVideoScreen{"
        + "leaf=" + leaf + ", "
        + "vibratePattern=" + vibratePattern + ", "
        + "remainingLeafs=" + remainingLeafs
        + "}";
  }

}
