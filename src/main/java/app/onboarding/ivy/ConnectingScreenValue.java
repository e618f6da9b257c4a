/*
 * Immutable VibrateNextIvyScreen that holds a non-null leaf list and compares, hashes and prints
 * itself by that list alone.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

final class ConnectingScreenValue extends VibrateNextIvyScreen {

  private final List<Leaf> leafs;

  ConnectingScreenValue(List<Leaf> leafs) {
    if (leafs == null) {
      throw new NullPointerException("Null leafs");
    }
    this.leafs = leafs;
  }

  @Override
  public List<Leaf> leaves() {
    return leafs;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any VibrateNextIvyScreen, so equality depends only on leaves() matching under
    // List.equals.
    if (o instanceof VibrateNextIvyScreen) {
      VibrateNextIvyScreen that = (VibrateNextIvyScreen) o;
      return (this.leafs.equals(that.leaves()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For an empty list, whose hashCode is 1, h is 1000003 ^ 1 = 1000002.
    int h = 1;
    h *= 1000003;
    h ^= leafs.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "IvyConnectingScreen{"
        + "leafs=" + leafs
        + "}";
  }
}
