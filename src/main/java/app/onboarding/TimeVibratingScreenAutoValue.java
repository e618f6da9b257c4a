/*
 * Value class for VibratingScreen holding a Leaf, a VibratePattern and the list of remaining
 * leaves, exposed through leaf(), pattern() and leaves(). All three must be non-null, and together
 * they decide equality, hashing and the text form.
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

final class TimeVibratingScreenAutoValue extends VibratingScreen {

  private final Leaf leaf;
  private final VibratePattern vibratePattern;
  private final List<Leaf> remainingLeafs;

  TimeVibratingScreenAutoValue(Leaf leaf, VibratePattern vibratePattern, List<Leaf> remainingLeafs) {
    // Checks run field by field in declaration order, so a null leaf is reported before a null
    // pattern or list.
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
  public Leaf leaf() {
    return leaf;
  }

  @Override
  public List<Leaf> leaves() {
    return remainingLeafs;
  }

  @Override
  public VibratePattern pattern() {
    return vibratePattern;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VibratingScreen) {
      VibratingScreen that = (VibratingScreen) o;
      // The remaining-leaves list is compared with List.equals, so leaf order matters.
      return (this.leaf.equals(that.leaf()))
          && (this.vibratePattern.equals(that.pattern()))
          && (this.remainingLeafs.equals(that.leaves()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR makes field position count, so the same hashes in a
    // different field order usually give a different result.
    int h = 1;
    h *= 1000003;
    h ^= leaf.hashCode();
    h *= 1000003;
    h ^= vibratePattern.hashCode();
    h *= 1000003;
    h ^= remainingLeafs.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TimeVibratingScreen{"
        + "leaf=" + leaf + ", "
        + "vibratePattern=" + vibratePattern + ", "
        + "remainingLeafs=" + remainingLeafs
        + "}";
  }

}
