/*
 * Value class for TimeConnectingState that holds a non-null list of leaves and exposes it through
 * leaves().
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

final class TimeConnectingScreenAutoValue extends TimeConnectingState {

  private final List<Leaf> leafs;

  TimeConnectingScreenAutoValue(List<Leaf> leafs) {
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
    if (o instanceof TimeConnectingState) {
      TimeConnectingState that = (TimeConnectingState) o;
      // List.equals is order-sensitive, so two states holding the same leaves in a different order
      // are not equal.
      return (this.leafs.equals(that.leaves()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= leafs.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TimeConnectingScreen{"
        + "leafs=" + leafs
        + "}";
  }

}
